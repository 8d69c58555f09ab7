/*
 * Declares a screen that adds nothing to what Activity itself provides.
 */
package com.jaldeza.prestashopgenericapp;

import android.app.Activity;

public class AboutUsActivity extends Activity {
}
