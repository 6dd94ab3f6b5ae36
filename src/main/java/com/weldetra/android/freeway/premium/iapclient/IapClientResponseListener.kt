/*
 * Result callbacks for purchase, acknowledgment and consumption. A purchase result carries a code
 * and a nullable purchase. A batch result splits purchases into succeeded and failed lists, and
 * only acknowledgment allows a null reason.
 */
package com.weldetra.android.freeway.premium.iapclient

import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase

interface IapClientResponseListener {
    fun onPurchased(
        success: Boolean,
        reason: String,
        code: Int,
        purchase: IapPurchase?,
        product: IapProduct
    )

    fun onAcknowledged(
        success: Boolean,
        reason: String?,
        succeededPurchases: List<IapPurchase>,
        failedPurchases: List<IapPurchase>
    )

    fun onConsumed(
        success: Boolean,
        reason: String,
        succeededPurchases: List<IapPurchase>,
        failedPurchases: List<IapPurchase>
    )
}
