package com.weldetra.android.video.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

/** The activity a view lives in: its context unwrapped, else the view's root context. */
fun findActivity(context: Context?, view: View?): Activity? {
    var c = context ?: view?.rootView?.context
    while (c is ContextWrapper) {
        if (c is Activity) return c
        c = c.baseContext
    }
    return null
}
