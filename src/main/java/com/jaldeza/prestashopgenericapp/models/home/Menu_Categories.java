/*
 * Root of the fixed four-level tree, in which Menu_Categories holds Second_children, those hold
 * Third_children, and those hold Fourth_children.
 */
package com.jaldeza.prestashopgenericapp.models.home;

/**
 * A top-level category of the store's menu with its sub-categories.
 */
public class Menu_Categories extends Fourth_children {

    private Second_children[] second_children;

    public Second_children[] getSecond_children() {
        return second_children;
    }
}
