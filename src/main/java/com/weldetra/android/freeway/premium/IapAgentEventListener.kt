/*
 * Adds two result callbacks to the store response callbacks: one for a plan update, and one for
 * verification, which splits purchases into verified and failed lists.
 */
package com.weldetra.android.freeway.premium

import com.weldetra.android.freeway.premium.iapclient.IapClientResponseListener
import com.weldetra.android.freeway.premium.model.IapPurchase

interface IapAgentEventListener : IapClientResponseListener {
    fun onPlanUpdated(success: Boolean, reason: String?)
    fun onVerified(
        success: Boolean,
        reason: String,
        verifiedPurchases: List<IapPurchase>?,
        failedPurchases: List<IapPurchase>?
    )
}
