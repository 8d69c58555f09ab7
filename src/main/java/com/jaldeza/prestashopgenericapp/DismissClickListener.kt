/*
 * Closes the given dialog on click, then passes the current epoch time in milliseconds, as text,
 * to ActionHelper with the activity's context.
 */
package com.jaldeza.prestashopgenericapp

import android.app.Dialog
import android.view.View
import com.jaldeza.prestashopgenericapp.classes.ActionHelper

class DismissClickListener(private val dialog: Dialog, private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        val context = activity.context
        // Stores the moment the dialog was dismissed
        ActionHelper.recordTimestamp(context, System.currentTimeMillis().toString())
    }
}
