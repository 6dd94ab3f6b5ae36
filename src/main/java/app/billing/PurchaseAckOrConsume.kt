/*
 * Runs when the Single is subscribed: it adds the purchase token to the client's shared
 * in-processing set and then asks Play Billing to acknowledge or consume it. A
 * PurchaseResponseListener delivers the outcome to the subscriber and removes the token from the
 * set. A token that is already in the set makes the subscriber receive ErrorTokenInProgress.
 */
package app.billing

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.ConsumeParams
import com.weldetra.android.freeway.premium.iapclient.ErrorTokenInProgress
import com.weldetra.android.freeway.premium.iapclient.GoogleIapClient
import com.weldetra.android.freeway.premium.model.IapPurchase
import rx.Single
import rx.SingleSubscriber
import timber.log.Timber

/** Mode 0 acknowledges the purchase, any other mode consumes it. */
class PurchaseAckOrConsume(val client: GoogleIapClient,
                           val purchase: IapPurchase,
                           val mode: Int) : Single.OnSubscribe<IapPurchase> {
  override fun call(subscriber: SingleSubscriber<in IapPurchase>) {
    // The same set is emptied per token by PurchaseResponseListener once billing replies.
    val tokenInProcessing = client.inProcessingTokens
    when (mode) {
      0 -> {
        if (tokenInProcessing.contains(purchase.token)) {
          Timber.d("acknowledgeProductSingle: tokenInProcessing: ${purchase.token}")
          subscriber.onError(ErrorTokenInProgress(purchase.token))
        }
        // The token is registered before the async request, so another subscription for it made
        // during the request sees it in the set.
        tokenInProcessing.add(purchase.token)
        Timber.d("acknowledgeProductSingle: acknowledge: ${purchase.token}")
        // A single listener class serves both branches because it implements both the acknowledge
        // and the consume response interfaces.
        val acknowledgeListener = PurchaseResponseListener(client, purchase, subscriber)
        client.billingClientWrapper.billingClient.acknowledgePurchase(
          AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.token)
            .build(),
          acknowledgeListener
        )
      }
      else -> {
        if (tokenInProcessing.contains(purchase.token)) {
          subscriber.onError(ErrorTokenInProgress(purchase.token))
          Timber.d("consumeProductSingle: tokenInProcessing: ${purchase.token}")
        }
        tokenInProcessing.add(purchase.token)
        Timber.d("consumeProductSingle: consumeAsync: ${purchase.token}")
        val consumeListener = PurchaseResponseListener(client, purchase, subscriber)
        // Consuming makes a one-time product purchasable again, whereas acknowledging only
        // confirms it.
        client.billingClientWrapper.billingClient.consumeAsync(
          ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.token)
            .build(),
          consumeListener
        )
      }
    }
  }
}
