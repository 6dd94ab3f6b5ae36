/*
 * Starts loading products as soon as the ViewModel is constructed.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.app.Application

class PremiumPriceButtonViewModel(app: Application) : PremiumPriceButtonBaseViewModel(app) {
  init {
    loadProducts("")
  }
}
