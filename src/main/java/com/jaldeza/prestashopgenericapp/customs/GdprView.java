/*
 * Builds a horizontal row in code from a check box and a text view, and exposes only the box's
 * state. The text view gets the id gdprViewTextView, so callers can find it with findViewById and
 * fill in the text.
 */
package com.jaldeza.prestashopgenericapp.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.materna.androidapp.R;

/**
 * The GDPR consent box: a check box beside the terms text (gdprViewTextView).
 */
public class GdprView extends LinearLayout {

    private final CheckBox checkBox;

    public GdprView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        checkBox = new CheckBox(context);
        TextView textView = new TextView(context);
        textView.setId(R.id.gdprViewTextView);
        addView(checkBox);
        addView(textView);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }
}
