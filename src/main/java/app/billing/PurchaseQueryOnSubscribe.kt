/*
 * Queries a user's existing purchases of one product type when a Single is subscribed. The query
 * goes either through Google Play Billing or through the Samsung client. The constructor that was
 * used fixes mode, 0 for Google and 1 for Samsung, and so picks the branch that call takes. In
 * both branches the subscriber is handed to asynchronous machinery and is not completed in this
 * method.
 */
package app.billing

import com.android.billingclient.api.QueryPurchasesParams
import com.weldetra.android.freeway.premium.DetailsResponseListener
import com.weldetra.android.freeway.premium.iapclient.GoogleIapClient
import com.weldetra.android.freeway.premium.iapclient.IapClientWithProductCache
import com.weldetra.android.freeway.premium.iapclient.SamsungIapClient
import rx.Single
import rx.SingleSubscriber
import timber.log.Timber

class PurchaseQueryOnSubscribe : Single.OnSubscribe<Any> {
  /**
   * The constructors differ only in argument order and client type, and each sets mode to match
   * its client.
   */
  val mode: Int
  val client: IapClientWithProductCache
  val productType: String

  constructor(client: GoogleIapClient, productType: String) {
    mode = 0
    this.client = client
    this.productType = productType
  }

  constructor(productType: String, client: SamsungIapClient) {
    mode = 1
    this.productType = productType
    this.client = client
  }

  override fun call(subscriber: SingleSubscriber<in Any>) {
    when (mode) {
      0 -> {
        // This cast holds because only the GoogleIapClient constructor sets mode 0.
        val googleClient = client as GoogleIapClient
        val callback = SwitchableCallback(googleClient, productType, 0, subscriber)

        Timber.i("queryPurchasesAsync productType:$productType")
        // DetailsResponseListener receives the queryPurchasesAsync result for this product type
        // and passes it to the callback, which holds the subscriber.
        val queryResultListener = DetailsResponseListener(productType, callback)
        googleClient.billingClientWrapper.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(), queryResultListener)
      }
      else -> {
        val samsungClient = client as SamsungIapClient
        // The unchecked cast is needed because QueryTask takes SingleSubscriber<Any> while call
        // receives SingleSubscriber<in Any>.
        @Suppress("UNCHECKED_CAST")
        val task = SamsungIapClient.QueryTask(
          SamsungIapClient.QueryTask.Type.PURCHASE,
          "",
          productType,
          subscriber as SingleSubscriber<Any>
        )
        // The task is queued before processing is triggered, so processQueryTasks can see it.
        samsungClient.queryTasks.add(task)
        samsungClient.processQueryTasks()
      }
    }
  }
}
