/*
 * Declares a screen class with no fields, methods or overrides.
 */
package com.jaldeza.prestashopgenericapp;

import android.app.Activity;

public class NoInternetActivity extends Activity {
}
