package com.weldetra.android.trion.base

import android.util.Log

/** Leaves a trail of lifecycle steps (component and step) in the log. */
object BreadcrumbLogging {
    @JvmStatic
    fun log(component: Any, step: String) {
        Log.d("Breadcrumb", component.javaClass.simpleName + " " + step)
    }
}
