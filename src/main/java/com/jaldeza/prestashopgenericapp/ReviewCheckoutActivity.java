/*
 * Declares a screen class that inherits everything from Activity.
 */
package com.jaldeza.prestashopgenericapp;

import android.app.Activity;

public class ReviewCheckoutActivity extends Activity {
}
