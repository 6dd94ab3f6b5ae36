/*
 * Acts as an RxJava callback whose behaviour depends on compatId. With 0 it passes the received
 * Throwable and the three stored values to GLRNStoreKitModule.onTaskError. With any other value
 * the stored values are read as Compose states, and a product-details query starts. A
 * ClassCastException is thrown if the arguments don't match the chosen compatId.
 */
package app.callback

import androidx.compose.runtime.MutableState
import com.weldetra.android.freeway.modules.GLRNStoreKitModule
import com.weldetra.android.freeway.premium.DebugPremiumPurchase
import com.weldetra.android.freeway.premium.DetailsCallback
import com.weldetra.android.freeway.premium.IapAgent
import com.weldetra.android.freeway.premium.iapclient.IapClientResponseListener
import rx.functions.Action1

class PurchaseCallback(
  private val handler: IapClientResponseListener,
  private val fst: Any?,
  private val snd: Any?,
  private val trd: Any?,
  private val compatId: Int // Selects which callback this instance stands for
) : Action1<Any?> {

  override fun call(v: Any?) {
    if (compatId == 0) {
      GLRNStoreKitModule.onTaskError(handler as IapAgent, fst as List<*>, snd as GLRNStoreKitModule,
        trd as GLRNStoreKitModule.PremiumTask, v as Throwable)
    } else {
      val storekitModule = handler as DebugPremiumPurchase
      val productId = fst as MutableState<String>
      val isSubscription = snd as MutableState<Boolean>
      val queryLabel = trd as MutableState<String>
      // An empty product id skips the query, so queryLabel is left unchanged.
      if (productId.value.isNotEmpty()) {
        // The product type follows isSubscription: true gives "subs" and false gives "inapp".
        // Results go to a DetailsCallback built with queryLabel and 2.
        storekitModule.billingClientWrapper.queryProductDetailsAsync(
          listOf(productId.value),
          if (isSubscription.value) "subs" else "inapp",
          DetailsCallback(queryLabel, 2)
        )
      }
    }
  }
}
