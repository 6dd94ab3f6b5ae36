package com.weldetra.android.freeway.premium.premiumbottom

import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase

/**
 * Callbacks for plan selection, purchase outcome, errors and closing.
 */
interface PurchaseEventListener {
    // when plan is selected
    fun onPlanSelected(planId: String, isFree: Boolean) {}
    // when purchase is success
    fun onPurchaseSuccess(purchase: IapPurchase, subscription: IapProduct) {}
    // when purchase is error
    fun onError(code: Int, message: String) {}
    /**
     * Called when closed, independent of any purchase result.
     */
    fun onClosed() {}

    /*
     * The events of a purchase flow as PremiumFlow reports them. Screens listen under other names
     * for the same events; by default each event is passed on to those names.
     */
    fun onPurchaseStarted() { onPurchaseStart() }
    fun onPurchaseStart() {}

    /** The purchase went through; the server's check of it starts right after. */
    fun onPurchaseSucceeded(purchase: IapPurchase, product: IapProduct) {
        onPurchaseSuccess(purchase, product)
        onPurchaseSucceed(purchase, product)
        onVerifyStart()
    }
    fun onPurchaseSucceed(purchase: IapPurchase, product: IapProduct) {}
    fun onVerifyStart() {}

    fun onPurchaseFailed(code: Int, msg: String) {
        onPurchaseError(code, msg)
        onError(code, msg)
    }
    fun onPurchaseError(code: Int, msg: String) {}

    /** The server's check of the purchase ended. */
    fun onPurchaseVerified(msg: String, success: Boolean) {
        onPurchaseResult(msg, success)
        onPurchaseFinished(msg, success)
        onVerifyResult(msg, success)
    }
    fun onPurchaseResult(msg: String, success: Boolean) {}
    fun onPurchaseFinished(msg: String, success: Boolean) {}
    fun onVerifyResult(msg: String, success: Boolean) {}
}
