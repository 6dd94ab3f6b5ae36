package com.weldetra.android.freeway.premium.premiumbottom

import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase

/**
 * Callbacks for plan selection, purchase outcome, errors and closing.
 */
interface PurchaseEventListener {
    // when plan is selected
    fun onPlanSelected(planId: String, isFree: Boolean)
    // when purchase is success
    fun onPurchaseSuccess(purchase: IapPurchase, subscription: IapProduct)
    // when purchase is error
    fun onError(code: Int, message: String)
    /**
     * Called when closed, independent of any purchase result.
     */
    fun onClosed()
}
