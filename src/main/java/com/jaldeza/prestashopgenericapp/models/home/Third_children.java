/*
 * Adds only the Fourth_children array, which ends the tree; id, name and image URL are inherited.
 */
package com.jaldeza.prestashopgenericapp.models.home;

/**
 * A third-level category with its sub-categories.
 */
public class Third_children extends Fourth_children {

    private Fourth_children[] fourth_children;

    public Fourth_children[] getFourth_children() {
        return fourth_children;
    }
}
