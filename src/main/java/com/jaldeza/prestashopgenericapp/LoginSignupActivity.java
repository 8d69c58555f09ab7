/*
 * Declares a screen that overrides nothing from Activity and adds no members.
 */
package com.jaldeza.prestashopgenericapp;

import android.app.Activity;

public class LoginSignupActivity extends Activity {
}
