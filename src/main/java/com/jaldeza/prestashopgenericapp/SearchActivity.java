/*
 * Declares a screen with no code of its own beyond Activity.
 */
package com.jaldeza.prestashopgenericapp;

import android.app.Activity;

public class SearchActivity extends Activity {
}
