/*
 * Sells through Google Play Billing, sending every store call through the shared billing wrapper
 * once it is connected. getProducts fetches details for each product type, keeps the SkuDetails by
 * product id and caches the products, and startPurchase can only launch a flow for a product
 * loaded this way. A started flow is remembered in pendingPurchase. Its result comes back through
 * onPurchasesUpdated, because the client adds itself to the wrapper's purchase listeners.
 * Acknowledging and consuming share settle, which makes one wrapper call per purchase and reports
 * all outcomes together.
 */
package com.weldetra.android.freeway.premium.iapclient

import android.app.Activity
import android.app.Application
import app.billing.BillingFlowLauncher
import app.billing.PurchaseAckOrConsume
import app.billing.PurchaseQueryOnSubscribe
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.freeway.premium.BillingClientWrapper
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import com.weldetra.android.freeway.premium.prefs.PurchasePrefs
import org.json.JSONObject
import rx.Observable
import rx.Single
import rx.SingleSubscriber
import timber.log.Timber
import java.util.Collections

/** Google Play as a store, through Play Billing. */
class GoogleIapClient(
  val application: Application,
  val billingClientWrapper: BillingClientWrapper,
  val appInfo: IAppInfo,
) : IapClientWithProductCache("google"), PurchasesUpdatedListener {

  /** The account purchases are made under (the obfuscated account id of a purchase). */
  class Auth(private val appInfo: IAppInfo) {
    /**
     * Read from appInfo on each access, so it follows the current user id.
     */
    val userId: String? get() = appInfo.userIdText
  }

  val auth = Auth(appInfo)

  /** Tokens with an acknowledge or consume call waiting for Play's answer. */
  val inProcessingTokens: MutableSet<String> = Collections.synchronizedSet(HashSet())

  val purchaseStubStore = PurchasePrefs(application)

  /**
   * Written by queryDetails and read by startPurchase; the concurrent map allows this across
   * threads without extra locking.
   */
  private val skuDetails: MutableMap<String, SkuDetails> = java.util.concurrent.ConcurrentHashMap()

  /** The purchase flow under way and who waits for its end. */
  private var pendingPurchase: Pair<IapProduct, IapClientResponseListener>? = null

  init {
    // Registers this client so the wrapper can pass purchase results to onPurchasesUpdated.
    billingClientWrapper.purchaseListeners.add(this)
  }

  override fun getProducts(productIds: String, productType: String?): Single<List<IapProduct>?> {
    // Ids are trimmed and blanks are dropped, so " a, ,b " becomes ["a", "b"].
    val ids = productIds.split(",").map { it.trim() }.filter { it.isNotEmpty() }
    // With no ids left, returns an empty list without contacting Play.
    if (ids.isEmpty()) return Single.just(listOf())
    // Runs one query per type ("inapp" and "subs" for null or "all") and joins the lists in type
    // order. If any query fails, the whole result fails and nothing is cached.
    return Single.zip(typesOf(productType).map { queryDetails(ids, it) }) { lists ->
      lists.flatMap { @Suppress("UNCHECKED_CAST") (it as List<IapProduct>) }
    }.map { products -> cacheProducts(products); products }
  }

  /**
   * Play is queried only on subscription, and only through doOnConnect.
   */
  private fun queryDetails(ids: List<String>, type: String): Single<List<IapProduct>> =
    billingClientWrapper.doOnConnect(Single.OnSubscribe<List<IapProduct>> { subscriber ->
      billingClientWrapper.queryDetailsAsync(ids, type) { details, exception, _ ->
        if (exception != null) {
          subscriber.onError(exception)
        } else {
          // Details are stored before the products are emitted, so any returned product can be
          // bought at once.
          details.forEach { skuDetails[it.sku] = it }
          subscriber.onSuccess(details.map { toProduct(it) })
        }
      }
    })

  /**
   * Zero or negative intro cycles become an empty string; 3 becomes "3".
   */
  private fun toProduct(details: SkuDetails) = IapProduct(
    productId = details.sku,
    title = details.title,
    description = details.description,
    priceCurrencyCode = details.priceCurrencyCode,
    priceMicros = details.priceAmountMicros,
    introductoryPricePeriod = details.introductoryPricePeriod,
    introductoryPriceCycles = if (details.introductoryPriceCycles > 0) details.introductoryPriceCycles.toString() else "",
    freeTrialPeriod = details.freeTrialPeriod,
    type = details.type,
    store = store,
    subscriptionPeriod = details.subscriptionPeriod,
    introductoryPriceMicros = details.introductoryPriceAmountMicros,
  )

  /**
   * Splits and joins by type like getProducts, but does not cache.
   */
  override fun getPurchases(productType: String?): Single<List<IapPurchase>?> =
    Single.zip(typesOf(productType).map { queryPurchases(it) }) { lists ->
      lists.flatMap { @Suppress("UNCHECKED_CAST") (it as List<IapPurchase>) }
    }

  /** The purchase history of one type, completed from the purchases Play still holds. */
  @Suppress("UNCHECKED_CAST")
  private fun queryPurchases(type: String): Single<List<IapPurchase>> =
    billingClientWrapper.doOnConnect(PurchaseQueryOnSubscribe(this, type)).map { it as List<IapPurchase> }

  override fun startPurchase(product: IapProduct, claims: String?, activity: Activity, listener: IapClientResponseListener) {
    val details = skuDetails[product.productId]
    // A product that getProducts never loaded fails at once with UNKNOWN_CODE, and no flow starts.
    if (details == null) {
      listener.onPurchased(false, "Product ${product.productId} is not loaded", IapClient.UNKNOWN_CODE, null, product)
      return
    }
    // Only one flow is tracked; a later call replaces this pair.
    pendingPurchase = product to listener
    billingClientWrapper.observeConnection(BillingFlowLauncher(details, product, this, claims, activity))
  }

  override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase?>?) {
    // A result with no pending flow is ignored.
    val (product, listener) = pendingPurchase ?: return
    // Cleared before reporting, so each flow's listener is answered at most once.
    pendingPurchase = null
    // Takes the first purchase that lists the product id.
    val purchase = list?.filterNotNull()?.find { product.productId in it.products }
    // Success needs both an OK code and a matching purchase, so an OK result without the product
    // reports failure.
    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchase != null) {
      listener.onPurchased(true, billingResult.debugMessage, billingResult.responseCode, toPurchase(purchase, product.type), product)
    } else {
      listener.onPurchased(false, billingResult.debugMessage, billingResult.responseCode, null, product)
    }
  }

  /**
   * Uses the first product id. purchaseTime is 0 when the JSON lacks it, a null orderId becomes
   * "", and the consumable flag is true only for INAPP.
   */
  private fun toPurchase(purchase: Purchase, type: String) = IapPurchase(
    purchase.purchaseToken,
    purchase.products.first(),
    JSONObject(purchase.originalJson).optLong("purchaseTime"),
    purchase.orderId.orEmpty(),
    purchase.accountIdentifiers?.obfuscatedAccountId,
    type == BillingClient.SkuType.INAPP,
    purchase.isAcknowledged,
    type,
    store,
    purchase.packageName,
  )

  /**
   * Mode 0 acknowledges; the listener gets the full input list plus the accepted purchases.
   */
  override fun ackPurchases(purchases: List<IapPurchase>, listener: IapClientResponseListener) =
    settle(purchases, 0) { ok, msg, done -> listener.onAcknowledged(ok, msg, purchases, done) }

  override fun consumePurchases(purchases: List<IapPurchase>, listener: IapClientResponseListener) =
    settle(purchases, 1) { ok, msg, done -> listener.onConsumed(ok, msg, purchases, done) }

  /** Acknowledges (mode 0) or consumes the purchases; reports once, with those Play accepted. */
  private fun settle(purchases: List<IapPurchase>, mode: Int, report: (Boolean, String, List<IapPurchase>) -> Unit) {
    // An empty list returns without reporting, so the listener hears nothing.
    if (purchases.isEmpty()) return
    // Each purchase is sent on its own, and an error becomes (purchase, false), so one failure
    // does not stop the rest. toList waits for all results, which are not necessarily in input
    // order.
    Observable.from(purchases)
        .flatMap { purchase ->
          billingClientWrapper.doOnConnect(PurchaseAckOrConsume(this, purchase, mode)).toObservable()
              .map { it to true }
              .onErrorReturn { purchase to false }
        }
        .toList()
        .subscribe({ results ->
          val done = results.filter { it.second }.map { it.first }
          // With 3 purchases and 1 failure, this reports true, "1 of 3 purchase(s) failed" and the
          // 2 accepted. If all fail, it reports false.
          val failed = results.size - done.size
          // The error branch runs only if the stream itself fails, since per-purchase errors are
          // already turned into results.
          report(done.isNotEmpty(), if (failed == 0) "" else "$failed of ${results.size} purchase(s) failed", done)
        }, { report(false, it.message ?: IapClient.UNKNOWN_MESSAGE, listOf()) })
  }
}
