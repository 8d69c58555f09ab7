/*
 * Declares a screen class with nothing added to Activity.
 */
package com.jaldeza.prestashopgenericapp;

import android.app.Activity;

public class SubLayoutActivity extends Activity {
}
