/*
 * Receives Play Billing replies to acknowledge and consume requests for one purchase and turns
 * each into onSuccess(purchase) or onError(BillingClientError) on the waiting Rx subscriber. On
 * both paths it then removes the token from the client's in-processing set, so that token can be
 * handled again. Acknowledge replies are also sent as an analytics event through Blaster.
 */
package app.billing

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener
import com.weldetra.android.freeway.premium.iapclient.BillingClientError
import com.weldetra.android.freeway.premium.iapclient.GoogleIapClient
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.log.Blaster
import rx.SingleSubscriber
import timber.log.Timber

class PurchaseResponseListener(val client: GoogleIapClient,
                               val purchase: IapPurchase,
                               val subscriber: SingleSubscriber<in IapPurchase>) :
  ConsumeResponseListener, AcknowledgePurchaseResponseListener {

  override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
    val rc = billingResult.responseCode
    // Only OK counts as success; every other response code, such as a cancelled or unavailable
    // service, takes the error path.
    val success = rc == BillingClient.BillingResponseCode.OK
    val productId = purchase.productId
    val purchaseToken = purchase.token
    val debugMsg = billingResult.debugMessage
    // For example, response code 5 with message "Invalid token" gives "rc: 5 + debugMsg: Invalid
    // token".
    val text = "rc: $rc + debugMsg: $debugMsg"
    if (success) {
      // The success and failure events share one name and differ only in the "success" value, "1"
      // or "0".
      Blaster.emit("iap_acknowledge_to_google",
        mapOf(Pair("alc_glow_id", purchase.glowUserId),
          Pair("product_id", productId),
          Pair("success", "1"),
          Pair("text", text)))
      Timber.d("acknowledgeProductSingle: acknowledge success: $purchaseToken")
      subscriber.onSuccess(purchase)
    } else {
      Blaster.emit("iap_acknowledge_to_google",
        mapOf(Pair("alc_glow_id", purchase.glowUserId),
          Pair("product_id", productId),
          Pair("success", "0"),
          Pair("text", text)))
      Timber.d("acknowledgeProductSingle: acknowledge fail: $purchaseToken")
      subscriber.onError(BillingClientError(billingResult.debugMessage))
    }
    // The token is released after the subscriber is notified, whichever path ran.
    client.inProcessingTokens.remove(purchaseToken)
  }

  override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String) {
    val success = billingResult.responseCode == BillingClient.BillingResponseCode.OK
    if (success) {
      Timber.d("consumeProductSingle: success: ${purchase.token}")
      subscriber.onSuccess(purchase)
    } else {
      Timber.d("consumeProductSingle: fail: ${purchase.token}")
      subscriber.onError(BillingClientError(billingResult.debugMessage))
    }
    // This removes the token that the billing client reports in the callback rather than
    // purchase.token.
    client.inProcessingTokens.remove(purchaseToken)
  }
}
