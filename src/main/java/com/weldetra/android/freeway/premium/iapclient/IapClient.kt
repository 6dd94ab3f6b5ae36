/*
 * A store-neutral contract for starting a purchase and for acknowledging or consuming purchases.
 * No call returns a value; each one reports its result through the IapClientResponseListener it is
 * given.
 */
package com.weldetra.android.freeway.premium.iapclient

import android.app.Activity
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase

interface IapClient {

    fun launchPurchaseFlow(
        product: IapProduct,
        accountId: String?,
        isUpgrade: Boolean,
        activity: Activity,
        responseListener: IapClientResponseListener
    )

    fun acknowledgePurchases(purchases: List<IapPurchase>, listener: IapClientResponseListener)

    fun consumePurchases(purchases: List<IapPurchase>, listener: IapClientResponseListener)

    companion object {
        // Fallback code and message for when no specific error is known.
        const val UNKNOWN_CODE = -1
        const val UNKNOWN_MESSAGE = "unknown error"
    }
}
