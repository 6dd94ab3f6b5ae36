/*
 * Builds the premium price ViewModel for ViewModelProvider. It picks
 * PremiumPriceButtonCouponViewModel with couponCode when the code is non-empty, and
 * PremiumPriceButtonViewModel otherwise; create is final, so subclasses keep this choice.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

open class PremiumPriceButtonViewModelFactory(private val application: Application) :
  ViewModelProvider.AndroidViewModelFactory(application) {
  private val couponCode = "GLOFF40"

  final override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // The cast to T is unchecked, so a request for an unrelated ViewModel class fails only where
    // the result is used.
    @Suppress("UNCHECKED_CAST")
    return if (TextUtils.isEmpty(couponCode)) {
      PremiumPriceButtonViewModel(application) as T
    } else {
      PremiumPriceButtonCouponViewModel(application, couponCode) as T
    }
  }
}
