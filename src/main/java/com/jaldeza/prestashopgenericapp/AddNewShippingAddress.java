/*
 * Declares a screen class whose behaviour is entirely inherited from Activity.
 */
package com.jaldeza.prestashopgenericapp;

import android.app.Activity;

public class AddNewShippingAddress extends Activity {
}
