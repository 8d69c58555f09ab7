/*
 * Declares a screen class adding nothing beyond the Activity base.
 */
package com.jaldeza.prestashopgenericapp;

import android.app.Activity;

public class ProductActivity extends Activity {
}
