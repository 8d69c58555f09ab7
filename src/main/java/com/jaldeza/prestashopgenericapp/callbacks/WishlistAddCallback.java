/*
 * Declares the two outcomes reported after adding to the wishlist.
 */
package com.jaldeza.prestashopgenericapp.callbacks;

public interface WishlistAddCallback {
    void onSuccess();

    void onFailure();
}
