package com.jaldeza.prestashopgenericapp.models.home;

public class Third_children {

    private String id;
    private String name;
    private String imageUrl;
    private Fourth_children[] fourth_children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Fourth_children[] getFourth_children() {
        return fourth_children;
    }
}
