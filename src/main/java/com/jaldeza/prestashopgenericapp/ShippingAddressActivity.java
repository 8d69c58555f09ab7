/*
 * Declares a screen class whose body is empty, extending Activity.
 */
package com.jaldeza.prestashopgenericapp;

import android.app.Activity;

public class ShippingAddressActivity extends Activity {
}
