/*
 * Adds only the Third_children array; id, name and image URL come from Fourth_children.
 */
package com.jaldeza.prestashopgenericapp.models.home;

/**
 * A second-level category with its sub-categories.
 */
public class Second_children extends Fourth_children {

    private Third_children[] third_children;

    public Third_children[] getThird_children() {
        return third_children;
    }
}
