/*
 * Wraps one Play Billing client for the app: it builds the client with pending purchases enabled
 * and itself as the purchase listener, exposes a connection Single, forwards purchase updates and
 * sends product or SKU detail queries. Connection results reach callers through pendingQueries:
 * the setup callback in stateListener completes every waiting subscriber with tryConnectTimes or
 * fails each one, then empties the set. doOnConnect and observeConnection deliver the connection
 * result on the main thread and resubscribe on any error, including the 2-second timeout. The
 * state callbacks keep isConnecting and isConnected current.
 */
package com.weldetra.android.freeway.premium

import android.app.Application
import app.premium.BillingConnectOnSubscribe
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import rx.Single
import rx.SingleSubscriber
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import timber.log.Timber
import java.util.concurrent.TimeUnit

class BillingClientWrapper(application: Application) : PurchasesUpdatedListener {
  /**
   * Passed as the success value to every waiting subscriber when setup finishes OK.
   */
  var tryConnectTimes = 0
  var isConnecting = false
  var isConnected = false

  val billingClient: BillingClient
  private val connectionSingle: Single<Int>
  val purchaseListeners = mutableListOf<PurchasesUpdatedListener>()
  /**
   * A linked set keeps waiting subscribers in arrival order and holds each at most once until
   * onBillingSetupFinished drains it.
   */
  val pendingQueries = linkedSetOf<SingleSubscriber<in Int>>()

  init {
    val builder = BillingClient.newBuilder(application)
    builder.enablePendingPurchases()
    // Routes the client's purchase updates to onPurchasesUpdated below.
    builder.setListener(this)
    billingClient = builder.build()
    // If no result arrives within 2000 ms the Single fails with a TimeoutException, which the
    // retry() in both callers turns into a new subscription.
    connectionSingle = Single.create(BillingConnectOnSubscribe(this))
        .timeout(2000, TimeUnit.MILLISECONDS)
  }

  val stateListener = object : BillingClientStateListener {
    // Only the flags are reset here; subscribers in pendingQueries are left waiting.
    override fun onBillingServiceDisconnected() {
      Timber.i("onBillingServiceDisconnected")
      isConnecting = false
      isConnected = false
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
      isConnecting = false
      val responseCode = billingResult.responseCode
      // Only the OK response code counts as connected; every other code takes the failure branch.
      isConnected = (responseCode == BillingClient.BillingResponseCode.OK)
      Timber.i("pendingConnectionQueries responseCode:$responseCode QuerySize:${pendingQueries.size}")
      if (isConnected) {
        for (query in pendingQueries) {
          // Every waiter receives tryConnectTimes, not the response code.
          query.onSuccess(tryConnectTimes)
        }
      } else {
        for (query in pendingQueries) {
          // Each waiter gets its own Throwable carrying the code and debug message, for example
          // code 3 gives "Connection failed(3): " followed by the message.
          val exception = Throwable(
            "Connection failed(${billingResult.responseCode})" +
              ": ${billingResult.debugMessage}"
          )
          query.onError(exception)
        }
      }
      // Cleared after either branch, so this callback answers each subscriber at most once.
      pendingQueries.clear()
    }
  }

  fun <R> doOnConnect(
    subscribe: Single.OnSubscribe<R>
  ): Single<R> {
    // retry() sits before flatMap, so only connection errors trigger a resubscribe; errors from
    // the caller's own Single reach the caller unchanged.
    return connectionSingle.observeOn(AndroidSchedulers.mainThread())
        .retry()
        .flatMap { Single.create(subscribe) }
  }

  /**
   * Same retry chain as doOnConnect, but the connection value goes straight to action.
   */
  fun observeConnection(action: Action1<Int>) {
    connectionSingle.observeOn(AndroidSchedulers.mainThread())
        .retry()
        .subscribe(action, { Timber.e(it) })
  }

  override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase?>?) {
    // Each listener gets the same billingResult and the list as received, null included, in
    // registration order.
    for (listener in purchaseListeners) {
      listener.onPurchasesUpdated(billingResult, list)
    }
  }

  fun queryProductDetailsAsync(
    productIds: List<String>,
    @BillingClient.ProductType productType: String,
    callback: ProductDetailsCallback
  ) {
    // One Product per id, in input order, all sharing the single productType.
    val productList: MutableList<QueryProductDetailsParams.Product> = ArrayList(productIds.size)
    for (productId in productIds) {
      productList.add(

        QueryProductDetailsParams.Product.newBuilder()
          .setProductId(productId)
          .setProductType(productType)
          .build()
      )
    }

    val params = QueryProductDetailsParams.newBuilder()
      .setProductList(productList)
      .build()
    // Tagging the log with the list's hash makes requests for the same id list share one tag.
    Timber.i("queryDetailsAsync productIds@${productIds.hashCode()}:\n${productIds.joinToString("\n")}")
    billingClient.queryProductDetailsAsync(params,
        DetailsResponseListener(productIds, callback))
  }

  fun queryDetailsAsync(
    skusList: List<String>,
    @BillingClient.ProductType productType: String,
    callback: (detailsList: List<SkuDetails>, exception: Exception?, billingResult: BillingResult?) -> Any?
  ) {
    // This feature check is only logged; the query below uses the SKU API whatever it returns.
    val billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
    Timber.d("isProductDetailSupported ${billingResult.responseCode} ${billingResult.debugMessage}")

    // Only the INAPP and SUBS product types map to a SKU type; any other string throws before a
    // query is sent.
    val skuType: String = when (productType) {
      BillingClient.ProductType.INAPP -> {
        BillingClient.SkuType.INAPP
      }
      BillingClient.ProductType.SUBS -> {
        BillingClient.SkuType.SUBS
      }
      else -> {
        throw Exception("Unknown productType $productType")
      }
    }

    val params = SkuDetailsParams.newBuilder()
        .setSkusList(skusList)
        .setType(skuType).build()
    Timber.i("queryDetailsAsync skusList@${skusList.hashCode()}:\n${skusList.joinToString("\n")}")
    billingClient.querySkuDetailsAsync(params,
        DetailsResponseListener(skusList, callback))
  }
}
