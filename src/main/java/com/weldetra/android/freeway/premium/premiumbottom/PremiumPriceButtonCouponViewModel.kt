/*
 * Price-button view model that starts loading products for its coupon ID when created, using
 * coroutineExceptionHandler on that coroutine.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.app.Application
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PremiumPriceButtonCouponViewModel(app: Application, couponId:String) : PremiumPriceButtonBaseViewModel(app) {
    init {
        viewModelScope.launch(coroutineExceptionHandler) {
            loadProducts(couponId = couponId)
        }
    }
}
