/*
 * A mutable product summary built field by field through setters and turned into JSON by toJson.
 * Every value except numberOfReviews is a string, flags included. Only id can be read back
 * directly, so the other values leave the object only through its JSON form.
 */
package com.jaldeza.prestashopgenericapp.models.home;

import com.google.gson.Gson;

/**
 * A product as the lists show it; the recently viewed list stores these as JSON.
 */
public class Products {

    private String id;
    private String is_in_wishlist;
    private String name;
    private String available_for_order;
    private String show_price;
    private String new_products;
    private String on_sale_products;
    private String price;
    private String src;
    private String imageContentMode;
    private String discount_price;
    private String discount_percentage;
    private String hasAttributes;
    private String cartQuantity;
    private String averagecomments;
    /**
     * Unlike Product, which keeps numberOfReviews as a String, this one is an int. It is written
     * as a JSON number and is 0 when never set.
     */
    private int numberOfReviews;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_in_wishlist(String is_in_wishlist) {
        this.is_in_wishlist = is_in_wishlist;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvailable_for_order(String available_for_order) {
        this.available_for_order = available_for_order;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public void setNew_products(String new_products) {
        this.new_products = new_products;
    }

    public void setOn_sale_products(String on_sale_products) {
        this.on_sale_products = on_sale_products;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setImageContentMode(String imageContentMode) {
        this.imageContentMode = imageContentMode;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public void setDiscount_percentage(String discount_percentage) {
        this.discount_percentage = discount_percentage;
    }

    public void setHasAttributes(String hasAttributes) {
        this.hasAttributes = hasAttributes;
    }

    public void setCartQuantity(String cartQuantity) {
        this.cartQuantity = cartQuantity;
    }

    public void setAveragecomments(String averagecomments) {
        this.averagecomments = averagecomments;
    }

    public void setNumberOfReviews(int numberOfReviews) {
        this.numberOfReviews = numberOfReviews;
    }

    /**
     * A new Gson is made on each call and names each key after its Java field, for example
     * is_in_wishlist. By default it leaves out fields that are still null, but it always writes
     * numberOfReviews. Renaming a field changes the key, so JSON written earlier no longer fills
     * the renamed field.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
