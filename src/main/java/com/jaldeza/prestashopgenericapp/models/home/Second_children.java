package com.jaldeza.prestashopgenericapp.models.home;

public class Second_children {

    private String id;
    private String name;
    private String imageUrl;
    private Third_children[] third_children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Third_children[] getThird_children() {
        return third_children;
    }
}
