/*
 * Gets the PrimaComponent from the application context, which must implement
 * PrimaComponentProvider or an IllegalStateException is thrown.
 */
package com.weldetra.android.prima.di

import android.content.Context

object PrimaComponentGetter {
  @JvmStatic
  fun getPrimaComponent(context: Context): PrimaComponent {
    val app = context.applicationContext
    if (app is PrimaComponentProvider) {
      return app.primaComponent()
    }
    throw IllegalStateException("getPrimaComponent not implemented")
  }
}
