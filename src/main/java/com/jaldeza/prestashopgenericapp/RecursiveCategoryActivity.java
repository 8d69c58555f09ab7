/*
 * Declares a screen with an empty body extending Activity.
 */
package com.jaldeza.prestashopgenericapp;

import android.app.Activity;

public class RecursiveCategoryActivity extends Activity {
}
