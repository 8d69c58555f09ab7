/*
 * Declares the two outcomes reported after removing from the wishlist.
 */
package com.jaldeza.prestashopgenericapp.callbacks;

public interface WishlistRemoveCallback {
    void onSuccess();

    void onFailure();
}
