/*
 * Unlike the fixed Menu_Categories levels, every node here has the same type and nests through
 * categoryItemList, so the tree can be any depth.
 */
package com.jaldeza.prestashopgenericapp.models.home;

import java.util.ArrayList;

/**
 * One category of the flattened menu with the entries shown below it.
 */
public class RecursiveCategoryItem {

    private String id;
    private String name;
    private String imageUrl;
    /**
     * Created empty along with the object and returned by reference, so callers add children
     * through the getter and never get null.
     */
    private ArrayList<RecursiveCategoryItem> categoryItemList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public ArrayList<RecursiveCategoryItem> getCategoryItemList() {
        return categoryItemList;
    }
}
