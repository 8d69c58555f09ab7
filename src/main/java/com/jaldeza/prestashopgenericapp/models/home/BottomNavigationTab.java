/*
 * One tab of the bottom bar: its label, the screen key in redirectTo and the icon source, all
 * read-only strings.
 */
package com.jaldeza.prestashopgenericapp.models.home;

/**
 * redirectTo names the screen: Home, Category, Search, Cart, My Account or Wishlist.
 */
public class BottomNavigationTab {

    private String title;
    private String redirectTo;
    private String imageSrc;

    public String getTitle() {
        return title;
    }

    public String getRedirectTo() {
        return redirectTo;
    }

    public String getImageSrc() {
        return imageSrc;
    }
}
