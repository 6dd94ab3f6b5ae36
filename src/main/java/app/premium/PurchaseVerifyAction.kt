/*
 * Rx action whose kind picks how its stored listener and value are cast. Kind 0 updates a Compose
 * state from a billing feature check. Other kinds report a verification error for one purchase.
 */
package app.premium

import androidx.compose.runtime.MutableState
import com.android.billingclient.api.BillingClient
import com.weldetra.android.freeway.premium.DebugPremiumPurchase
import com.weldetra.android.freeway.premium.IapAgent
import com.weldetra.android.freeway.premium.iapclient.IapClientResponseListener
import com.weldetra.android.freeway.premium.model.IapPurchase
import rx.functions.Action1
import timber.log.Timber

class PurchaseVerifyAction : Action1<Any?> {
  val listener: IapClientResponseListener
  val value: Any
  val kind: Int

  constructor(listener: IapClientResponseListener, value: Any, kind: Int) {
    this.kind = kind
    this.listener = listener
    this.value = value
  }

  override fun call(r: Any?) {
    when (kind) {
      0 -> {
        val debugPremiumPurchase: DebugPremiumPurchase = listener as DebugPremiumPurchase
        val isProductDetailSupported = value as MutableState<Boolean>
        // A response code of 0 is BillingClient's OK code, so the state becomes true only when
        // product details are supported.
        val result = r as Int?
        isProductDetailSupported.value = (debugPremiumPurchase.billingClientWrapper.billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS).responseCode == 0)
      }
      else -> {
        val iapAgent = listener as IapAgent
        val purchases = value as IapPurchase
        val throwable = r as Throwable
        // With a null eventListener only the log line runs; otherwise it gets a failure carrying
        // the error text, this single purchase and an empty second list.
        iapAgent.eventListener?.onVerified(false, throwable.toString(),
            listOf(purchases), emptyList())
        Timber.d("$throwable")
      }
    }
  }


}
