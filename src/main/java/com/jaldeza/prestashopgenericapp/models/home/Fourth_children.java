/*
 * Base of every menu level: Menu_Categories, Second_children and Third_children inherit its id,
 * name and image URL and add only a child array.
 */
package com.jaldeza.prestashopgenericapp.models.home;

/**
 * A category of the store's menu; the fourth level has no sub-categories.
 */
public class Fourth_children {

    private String id;
    private String name;
    private String imageUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
