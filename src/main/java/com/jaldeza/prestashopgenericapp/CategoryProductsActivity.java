/*
 * Declares a screen with no members; Activity supplies all of its behaviour.
 */
package com.jaldeza.prestashopgenericapp;

import android.app.Activity;

public class CategoryProductsActivity extends Activity {
}
