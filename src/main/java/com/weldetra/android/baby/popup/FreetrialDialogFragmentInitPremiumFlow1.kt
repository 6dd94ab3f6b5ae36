package com.weldetra.android.baby.popup

import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.freeway.premium.premiumbottom.PurchaseEventListener

class FreetrialDialogFragmentInitPremiumFlow1(private val fragment: FreetrialDialogFragment) :
    PurchaseEventListener {
    override fun onPurchaseStarted() {}

    /**
     * Only a successful purchase can dismiss, and only when the fragment is cancelable; the other
     * callbacks do nothing.
     */
    override fun onPurchaseFinished(msg: String, success: Boolean) {
        if (success && fragment.isCancelable) {
            // Allowing state loss lets the dismiss go through even after the fragment's state is
            // saved.
            fragment.dismissAllowingStateLoss()
        }
    }

    override fun onPurchaseError(errorCode: Int, msg: String) {}

    override fun onPurchaseSuccess(purchase: IapPurchase, product: IapProduct) {}
}
