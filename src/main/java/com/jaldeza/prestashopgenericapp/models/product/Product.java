/*
 * A read-only product record that keeps an Image array where Products has a single src. All
 * values, counts and flags included, are strings, so callers parse numbers such as cartQuantity
 * themselves.
 */
package com.jaldeza.prestashopgenericapp.models.product;

/**
 * A product's details as the store sends them.
 */
public class Product {

    private String id_product;
    private String is_in_wishlist;
    private String name;
    private String available_for_order;
    private String show_price;
    private String new_products;
    private String on_sale_products;
    private String price;
    private String discount_price;
    private String discount_percentage;
    private String hasAttributes;
    private String cartQuantity;
    private String averagecomments;
    /**
     * This is a String here but an int in Products, so moving the value between them needs a parse
     * that fails on text that is not numeric.
     */
    private String numberOfReviews;
    /**
     * Nothing sets this but the filled data, so it can be null. The getter returns the array
     * itself, so callers check it before reading images[0].
     */
    private Image[] images;

    public String getId_product() {
        return id_product;
    }

    public String getIs_in_wishlist() {
        return is_in_wishlist;
    }

    public String getName() {
        return name;
    }

    public String getAvailable_for_order() {
        return available_for_order;
    }

    public String getShow_price() {
        return show_price;
    }

    public String getNew_products() {
        return new_products;
    }

    public String getOn_sale_products() {
        return on_sale_products;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getDiscount_percentage() {
        return discount_percentage;
    }

    public String getHasAttributes() {
        return hasAttributes;
    }

    public String getCartQuantity() {
        return cartQuantity;
    }

    public String getAveragecomments() {
        return averagecomments;
    }

    public String getNumberOfReviews() {
        return numberOfReviews;
    }

    public Image[] getImages() {
        return images;
    }

    /**
     * One image entry that holds only its source string.
     */
    public static class Image {

        private String src;

        public String getSrc() {
            return src;
        }
    }
}
