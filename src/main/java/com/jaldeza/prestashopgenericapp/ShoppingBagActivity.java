/*
 * Declares a screen that defines no members on top of Activity.
 */
package com.jaldeza.prestashopgenericapp;

import android.app.Activity;

public class ShoppingBagActivity extends Activity {
}
