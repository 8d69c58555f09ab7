/*
 * Declares a screen that relies wholly on Activity's default behaviour.
 */
package com.jaldeza.prestashopgenericapp;

import android.app.Activity;

public class OrderHistoryActivity extends Activity {
}
