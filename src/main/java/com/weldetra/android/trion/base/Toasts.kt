/*
 * Shows a toast at once, with its text given either directly or as a string resource id.
 */
package com.weldetra.android.trion.base

import android.content.Context
import android.widget.Toast

fun showToast(context: Context, message: String?, duration: Int) {
    Toast.makeText(context, message, duration).show()
}

fun showToast(context: Context, resId: Int, duration: Int) {
    Toast.makeText(context, resId, duration).show()
}
