/*
 * Read-only holder for the bottom bar's look and its tabs. There are no setters; the colors are
 * plain strings.
 */
package com.jaldeza.prestashopgenericapp.models.home;

/**
 * The store's bottom bar: colors without '#' and the tabs in order.
 */
public class BottomNavigation {

    private String backgroundColor;
    private String tintColor;
    private String backgroundColorDisabled;
    private BottomNavigationTab[] tabs;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTintColor() {
        return tintColor;
    }

    public String getBackgroundColorDisabled() {
        return backgroundColorDisabled;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that edits it changes this object.
     * The tests count six tabs in the bar built from it.
     */
    public BottomNavigationTab[] getTabs() {
        return tabs;
    }
}
