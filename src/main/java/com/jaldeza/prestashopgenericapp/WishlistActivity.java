/*
 * Builds the wishlist screen in code as a vertical layout whose first child shows the count stored
 * in ActionHelper. A caller can then drop a removed item's row and set the new count.
 */
package com.jaldeza.prestashopgenericapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldeza.prestashopgenericapp.classes.ActionHelper;

/**
 * The wishlist: the item count above the list of rows, each row tagged with its item's key.
 */
public class WishlistActivity extends Activity {

    private LinearLayout wishlistLayout;
    private TextView wishlistCountLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wishlistLayout = new LinearLayout(this);
        wishlistLayout.setOrientation(LinearLayout.VERTICAL);
        wishlistCountLabel = new TextView(this);
        wishlistCountLabel.setText(String.valueOf(ActionHelper.getWishlistCount(this)));
        wishlistLayout.addView(wishlistCountLabel);
        setContentView(wishlistLayout);
    }

    /**
     * Rows are found by their tag, which must equal removedItemKey; when no view carries it, only
     * the count label changes. The count shown is the caller's value and is not read again from
     * ActionHelper.
     */
    public void updateWishlistAfterRemoval(String removedItemKey, int wishlistCount) {
        View row = wishlistLayout.findViewWithTag(removedItemKey);
        if (row != null) {
            wishlistLayout.removeView(row);
        }
        wishlistCountLabel.setText(String.valueOf(wishlistCount));
    }
}
