/*
 * Wraps a Play billing client for a React Native premium flow. It connects to the billing service,
 * queries sku details and owned purchases, launches purchases, verifies purchase tokens with a
 * server API and consumes consumable goods. Each billing operation is packaged as a Runnable that
 * runs at once when the connected flag is set and otherwise is handed to startServiceConnection,
 * which runs it only after a successful setup. Purchase records are saved in PurchasePrefs under
 * PurchaseInfo.purchaseKey before a purchase starts, get order ids when purchases come back, and
 * are matched by order id when owned purchases are restored and verified. Outcomes go to the
 * nullable BillingUpdatesListener, and sku detail queries are exposed as Rx Observables that poll
 * until all expected answers arrive.
 */
package com.weldetra.android.freeway.premium

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Pair
import com.android.billingclient.api.BillingBroadcastManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.util.BillingHelper
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.soloader.SysUtil
import com.weldetra.android.baby.di.DaggerAppComponent
import com.weldetra.android.freeway.premium.model.UserPlans
import com.weldetra.android.freeway.premium.prefs.PurchasePrefs
import com.weldetra.android.freeway.rest.RNApi
import com.weldetra.android.freeway.rest.response.RNStorePlan
import com.weldetra.android.trion.exception.ResponseCodeError
import com.google.gson.annotations.SerializedName
import rx.Observable
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.internal.util.ScalarSynchronousObservable
import rx.observables.SyncOnSubscribe
import rx.schedulers.Schedulers
import timber.log.Timber
import java.util.Arrays
import java.util.Currency
import java.util.UUID
import javax.inject.Inject

/**
 * Registers itself as the PurchasesUpdatedListener of the billing client it creates, so results of
 * launched purchase flows arrive in onPurchasesUpdated.
 */
class RNIapManager(context: Context, listener: RNIapManager.BillingUpdatesListener?) : PurchasesUpdatedListener {
  /**
   * Nullable so endConnection can detach it; every callback uses a safe call, so events after
   * endConnection are dropped.
   */
  private var listener: BillingUpdatesListener?
  private var billingClient: BillingClient
  /**
   * Set to true only by the setup callback in startServiceConnection after an OK response; nothing
   * here sets it back to false.
   */
  private var connected: Boolean = false
  /**
   * Holds purchase tokens already handed to consumeAsync; consumeProduct uses it to skip duplicate
   * consume requests, and no code here removes entries.
   */
  private val consumingTokens: HashSet<String>
  private val purchasePrefs: PurchasePrefs
  /**
   * Both injected fields are filled in init before the first setup starts, so runnables queued on
   * the connection can use them.
   */
  @Inject internal lateinit var iapApi: RNApi
  @Inject internal lateinit var userPlanManager: RNUserPlanManager

  init {
    this.listener =  listener
    // Throws IllegalArgumentException when the context has no application context; the billing
    // client and prefs are both built on the application context.
    val applicationContext = context.applicationContext ?: throw IllegalArgumentException("Please provide a valid Context.")
    billingClient = BillingClientImpl(applicationContext, this)
    this.purchasePrefs = PurchasePrefs(context.applicationContext)
    this.consumingTokens = HashSet<String>()
    val appComponent = com.weldetra.android.baby.base.BabyApplication.get(context)
    // Injection must come before startServiceConnection below: when the service is already valid,
    // the setup runnable runs synchronously and reaches queryAndVerifyPurchases, which later uses
    // iapApi.
    appComponent.rNIapManagerMembersInjector.injectMembers(this)
    Timber.d("Creating Billing client.")
    Timber.d("Start setup.")
    // On a successful setup the listener is told first, then owned purchases are queried and those
    // not yet verified are sent for verification.
    startServiceConnection(Runnable {
      this.listener?.onBillingClientSetupFinished()
      queryAndVerifyPurchases()
    })
  }

  private fun querySubscriptionSkuDetails(skuList: List<String>, skuDetailsListener: SkuDetailsResponseListener) {
    Timber.d("querySkuDetailsSubscription")
    // The "subs" type selects subscription products; queryInAppSkuDetails differs only by the
    // "inapp" type. The list is copied, so later changes to the caller's list do not affect the
    // request.
    val queryRequest = Runnable {
      val params = SkuDetailsParams()
      params.a = "subs"
      params.b = ArrayList(skuList)
      billingClient.querySkuDetailsAsync(params, skuDetailsListener)
    }
    if (connected) {
      queryRequest.run()
    } else {
      // Not connected yet: connect first and run the request afterwards.
      startServiceConnection(queryRequest)
    }
  }

  /**
   * Handler to billing updates
   */
  override fun onPurchasesUpdated(responseCode: Int, purchases: List<Purchase>?) {
    // Only the OK branch stores order ids, and verification is not started here. An OK response
    // with a null list reports nothing to the listener.
    Timber.d("onPurchasesUpdated")
    when (responseCode) {
      BillingClient.BillingResponse.OK -> {
        if (purchases != null) {
          // Order ids are written into stored PurchaseInfo records before the listener hears of
          // the purchases, so lookups by order id made from the listener already find them.
          updateOrderIds(purchases)
          listener?.onPurchasesUpdated(purchases)
        }
      }
      BillingClient.BillingResponse.USER_CANCELED -> {
        listener?.onPurchaseError(responseCode, "purchase canceled")
        Timber.i("onPurchasesUpdated() - user cancelled the purchase flow - skipping")
      }
      else -> {
        listener?.onPurchaseError(responseCode, "purchase failed, resultCode $responseCode")
        Timber.w("onPurchasesUpdated() got unknown resultCode: $responseCode")
      }
    }
  }

  /**
   * Step 1: Setup the synchronous call for fetching skulist
   * @param expectedCount skuList size
   */
  private class FetchSkuDetailsSyncOnSubscribe(internal val expectedCount: Int,
                                               private val timeoutMillis: Long = 10000L) : SyncOnSubscribe<Int, List<SkuDetails>>(), SkuDetailsResponseListener {
    /**
     * Filled by onSkuDetailsResponse from the billing callback and read by next; an error or the
     * timeout ends the stream with onError.
     */
    private var error: Throwable? = null
    private val receivedSkuDetails = ArrayList<SkuDetails>()
    /**
     * Taken when the object is built, which in getSubscriptionDetails is before the queries are
     * sent and before anyone subscribes, so waiting for a subscriber counts toward the timeout.
     */
    private val startTimeMillis: Long

    init {
      this.startTimeMillis = System.currentTimeMillis()
    }

    /**
     * Setup state for observer
     */
    override fun generateState(): Int {
      // The state is the number of sku details still expected, starting at the total number of ids
      // queried.
      Timber.d("FetchSkuDetailsSyncOnSubscribe.generateState, state: %s", expectedCount)
      return expectedCount
    }

    /**
     * One instance can receive two responses, one per sku type, and appends both to the same list;
     * a non-zero code or null list records an error even if the other response succeeded.
     */
    override fun onSkuDetailsResponse(responseCode: Int, skuDetailsList: List<SkuDetails>?) {
      if (responseCode == 0 && skuDetailsList != null) {
        receivedSkuDetails.addAll(skuDetailsList)
        Timber.d("fetch sku success, receivedCount: " + receivedSkuDetails.size)
      } else {
        Timber.d("fetch sku failed, receivedCount: " + receivedSkuDetails.size)
        error = Throwable("fetch sku failed, response code: " + responseCode)
      }
    }

    /**
     * Rx calls next repeatedly while a value is requested, and returning without emitting makes it
     * call again, so this acts as a poll. Example: 3 ids, the first response brings 2, so left is
     * 1 and nothing is emitted; once the second brings 1, left is 0, the list is emitted, and the
     * next call with state 0 completes. Progress counts details, not responses, so if fewer
     * details than ids come back the stream ends with the timeout error.
     */
    override fun next(state: Int, observer: Observer<in List<SkuDetails>>?): Int {
      Timber.d("perform next, leftCount: %s", state)
      if (observer == null) {
        Timber.d("perform next, null observer")
        return state
      } else if (state <= 0) {
        Timber.d("observer.onCompleted")
        observer.onCompleted()
        return 0
      } else {
        val leftCount = expectedCount - receivedSkuDetails.size
        Timber.d("update left count: %s", leftCount)
        if (error != null) {
          Timber.d("observer.onError, error: " + error)
          observer.onError(error)
        } else if (leftCount <= 0) {
          Timber.d("observer.onNext, receiveData size: " + receivedSkuDetails.size)
          observer.onNext(receivedSkuDetails)
        } else if (System.currentTimeMillis() - startTimeMillis > timeoutMillis) {
          Timber.e("request timeout")
          error = Throwable("Request skulist timeout!")
          observer.onError(error)
        }
        return leftCount
      }
    }
  }

  /**
   * Collects the skus of purchase history responses until [expectedCount] responses arrived.
   */
  private class FetchPurchaseHistorySyncOnSubscribe(private val expectedCount: Int,
                                                    private val timeoutMillis: Long = 10000L) : SyncOnSubscribe<Int, List<String>>(), PurchaseHistoryResponseListener {
    /**
     * Progress here counts responses rather than skus, so an empty history still counts as an
     * answer.
     */
    private var error: Throwable? = null
    private var responseCount: Int = 0
    private val receivedSkus = ArrayList<String>()
    private val startTimeMillis: Long

    init {
      this.startTimeMillis = System.currentTimeMillis()
    }

    override fun generateState(): Int {
      return expectedCount
    }

    /**
     * Same polling scheme as the sku detail collector: the collected skus are emitted once
     * responseCount reaches expectedCount, the stream fails on a recorded error or after
     * timeoutMillis, and the following call with state 0 completes it.
     */
    override fun next(state: Int, observer: Observer<in List<String>>?): Int {
      Timber.d("perform next, leftCount: %s", state)
      if (observer == null) {
        Timber.d("perform next, null observer")
        return state
      } else if (state <= 0) {
        Timber.d("observer.onCompleted")
        observer.onCompleted()
        return 0
      } else {
        val leftCount = expectedCount - responseCount
        Timber.d("update left count: %s", leftCount)
        if (error != null) {
          Timber.d("observer.onError, error: " + error)
          observer.onError(error)
        } else if (leftCount <= 0) {
          Timber.d("observer.onNext, receiveData size: " + receivedSkus.size)
          observer.onNext(receivedSkus)
        } else if (System.currentTimeMillis() - startTimeMillis > timeoutMillis) {
          Timber.e("request timeout")
          error = Throwable("Request skulist timeout!")
          observer.onError(error)
        }
        return leftCount
      }
    }

    /**
     * responseCount grows on failures too, so an error response both records the error and counts
     * as received; in next the error is checked first.
     */
    override fun onPurchaseHistoryResponse(responseCode: Int, purchasesList: List<Purchase>?) {
      if (responseCode == 0 && purchasesList != null) {
        for (purchase in purchasesList) {
          receivedSkus.add(purchase.c())
        }
        Timber.d("fetch sku success, receivedCount: " + receivedSkus.size)
      } else {
        Timber.d("fetch sku failed, receivedCount: " + receivedSkus.size)
        error = Throwable("fetch sku failed, response code: " + responseCode)
      }
      responseCount++
    }
  }

  /**
   * Step 2: Return a sku detail ensure that subscription and inapp goods are all fetched
   * @param plans store plans; auto renewable ones are queried as subscriptions, the rest as in-app goods
   */
  fun getSubscriptionDetails(plans: ArrayList<RNStorePlan>): Observable<List<SkuDetails>> {
    // Splits plans by the renewable flag: renewable product ids are queried as subscriptions, the
    // rest as in-app goods, and both queries feed one collector.
    Timber.d("getSubscriptionDetail")
    val renewableList = ArrayList<String>()
    val nonRenewableList = ArrayList<String>()
    for (plan in plans) {
      if (plan.renewable) renewableList.add(plan.productId)
      else nonRenewableList.add(plan.productId)
    }
    // in case theres no qualified detail
    val detailCount = renewableList.size + nonRenewableList.size
    // Example: plan A (renewable) and plan B (not) give detailCount 2, one "subs" query for [A]
    // and one "inapp" query for [B]; the observable emits once both details have arrived.
    if (detailCount > 0) {
      val subscribe = FetchSkuDetailsSyncOnSubscribe(detailCount)
      // The queries below start immediately, not on subscription, and the collector's timeout
      // clock is already running.
      val observable = Observable.create(subscribe)
      if (!renewableList.isEmpty()) {
        querySubscriptionSkuDetails(renewableList, subscribe)
      }
      if (!nonRenewableList.isEmpty()) {
        queryInAppSkuDetails(nonRenewableList, subscribe)
      }
      return observable
    }
    // With no plans there is nothing to wait for, so a single empty list is emitted at once
    // instead of polling until the timeout.
    return ScalarSynchronousObservable(emptyList<SkuDetails>())
  }

  /**
   * Builds the purchase result passed to React Native.
   * @param purchaseData the purchase to describe
   */
  fun getPurchaseResult(purchaseData: Purchase): WritableMap {
    val purchaseResult = WritableNativeMap()
    val transaction = WritableNativeMap()
    val orderId = purchaseData.a()
    // An empty order id is replaced by a random UUID, so two calls for the same such purchase give
    // different transaction ids.
    transaction.putString("transaction_id", if (TextUtils.isEmpty(orderId)) UUID.randomUUID().toString() else orderId)
    transaction.putString("product_id", purchaseData.c())
    transaction.putString("token", purchaseData.b())
    transaction.putString("package_name", purchaseData.c.optString("packageName"))
    transaction.putString("alc_glow_id", "")
    purchaseResult.putMap("transaction", transaction)
    return purchaseResult
  }

  /**
   * Builds the product request result passed to React Native.
   * @param skuList fetched sku details
   * @param invalidIds identifiers which could not be found
   * @param purchasedSkuList skus already purchased; they get no introductory price
   */
  fun getRequestProductResult(skuList: List<SkuDetails>, invalidIds: WritableArray, purchasedSkuList: List<String>): WritableMap {
    // Each sku detail becomes one product map; invalidIds is passed through unchanged.
    val requestProductResult = WritableNativeMap()
    val products = WritableNativeArray()
    for (skuDetail in skuList) {
      val product = WritableNativeMap()
      product.putString("product_id", skuDetail.c())
      product.putString("title", skuDetail.b.optString("title"))
      product.putString("description", skuDetail.b.optString("description"))
      // Micros are sent as a double; for example, 2990000 micros means 2.99 in the currency named
      // by price_currency_code.
      product.putDouble("price_amount_micros", skuDetail.a().toDouble())
      product.putString("price_currency_code", skuDetail.b())
      // Currency.getInstance throws IllegalArgumentException for a code that is not a known ISO
      // 4217 currency code.
      val currency = Currency.getInstance(skuDetail.b())
      product.putString("price_currency_symbol", currency.symbol)
      // An introductory price is added only when the details contain one and the sku is not in
      // purchasedSkuList, so users who already bought the product see only the normal price.
      if (!TextUtils.isEmpty(skuDetail.b.optString("introductoryPrice")) && !purchasedSkuList.contains(skuDetail.c())) {
        val introductoryPrice = WritableNativeMap()
        val introductoryPriceAmountMicros = skuDetail.b.optString("introductoryPriceAmountMicros")
        introductoryPrice.putDouble("price_amount_micros", introductoryPriceAmountMicros.toDouble())
        introductoryPrice.putString("period_number_of_units", skuDetail.b.optString("introductoryPriceCycles"))
        introductoryPrice.putString("period_unit", skuDetail.b.optString("introductoryPricePeriod"))
        product.putMap("introductory_price", introductoryPrice)
      }
      products.pushMap(product)
    }
    requestProductResult.putArray("products", products)
    requestProductResult.putArray("invalid_identifiers", invalidIds)
    return requestProductResult
  }

  /**
   * Step 3: Query the sku details of in-app goods
   * @param skuList in-app good ids
   * @param skuDetailsListener
   */
  private fun queryInAppSkuDetails(skuList: List<String>, skuDetailsListener: SkuDetailsResponseListener) {
    Timber.d("querySkuDetailsInApp")
    val queryRequest = Runnable {
      val params = SkuDetailsParams()
      params.a = "inapp"
      params.b = ArrayList(skuList)
      billingClient.querySkuDetailsAsync(params, skuDetailsListener)
    }
    if (connected) {
      queryRequest.run()
    } else {
      // Not connected yet: connect first and run the request afterwards.
      startServiceConnection(queryRequest)
    }
  }

  /**
   * Step 4: Perform Purchase for the sku
   * @param skuDetails
   * @param activity
   * @param isOneTime to indicate this purchase should be consumeable or not
   * @param alcGlowId connects with verification process
   */
  fun initiatePurchaseFlow(skuDetails: SkuDetails, activity: Activity, isOneTime: Boolean, alcGlowId: String?) {
    Timber.d("initiatePurchaseFlow")
    // The whole launch runs inside a Runnable so it can wait for the service connection like the
    // other requests.
    val purchaseFlowRequest = Runnable {
      val purchasePreferences = purchasePrefs.b()
      // Example key: product "p1", alcGlowId "g" and isOneTime true give purchaseKey "p1gtrue"; a
      // new purchase with the same three values overwrites the earlier record.
      val purchaseInfo = PurchaseInfo(skuDetails.c(), alcGlowId, isOneTime)
      /* Save a record in purchase preferences
       * Key: productId + alcGlowId + consumeable (not purchase token),
       * Value: purchase info
       */
      purchasePreferences[purchaseInfo.purchaseKey] = purchaseInfo
      // The record is saved before the flow is launched, so it stays in prefs even when the launch
      // fails or the user cancels.
      purchasePrefs.a(purchasePreferences)
      // Only the sku details are set. With the other fields null, false or 0, the replace and
      // extra-param checks below never trigger, and only impl.j changes which request is sent.
      val params = BillingFlowParams()
      params.a = null
      params.b = null
      params.c = skuDetails
      params.d = null
      params.e = null
      params.f = false
      params.g = 0
      val impl = billingClient as BillingClientImpl
      // When impl.b() returns false, no request is sent; a response code is passed to impl.a
      // instead, as in every failure branch below.
      if (!impl.b()) {
        impl.a(-1)
      } else {
        val flowSkuDetails = params.c
        // Type and sku come from the sku details' JSON when present, so params.a and params.b are
        // not used here.
        val skuType = if (flowSkuDetails != null) flowSkuDetails.b.optString("type") else params.b
        val sku = if (flowSkuDetails != null) flowSkuDetails.c() else params.a
        val hasRewardToken = flowSkuDetails != null && flowSkuDetails.b.has("rewardToken")
        // Checks run in this order: missing sku, missing type, subscription support, replace
        // support, then extra-param support; the first failing check ends the launch.
        if (sku == null) {
          BillingHelper.c("BillingClient", "Please fix the input params. SKU can't be null.")
          impl.a(5)
        } else if (skuType == null) {
          BillingHelper.c("BillingClient", "Please fix the input params. SkuType can't be null.")
          impl.a(5)
        } else if (skuType == "subs" && !impl.h) {
          BillingHelper.c("BillingClient", "Current client doesn't support subscriptions.")
          impl.a(-2)
        } else {
          val isReplace = params.d != null
          if (isReplace && !impl.i) {
            BillingHelper.c("BillingClient", "Current client doesn't support subscriptions update.")
            impl.a(-2)
          } else if ((params.f || params.e != null || params.g != 0) && !impl.j) {
            BillingHelper.c("BillingClient", "Current client doesn't support extra params for buy intent.")
            impl.a(-2)
          } else if (hasRewardToken && !impl.j) {
            BillingHelper.c("BillingClient", "Current client doesn't support extra params for buy intent.")
            impl.a(-2)
          } else {
            try {
              BillingHelper.b("BillingClient", "Constructing buy intent for " + sku + ", item type: " + skuType)
              val buyIntentBundle: Bundle
              // There are three request forms: with impl.j set, version 7 or 6 with an extras
              // bundle; otherwise version 5 for a replace with old skus, else version 3.
              if (impl.j) {
                val extraParams = impl.a(params)
                // Extras carry the library version string and, for reward skus, the reward token
                // plus a childDirected value, which is added only when it is 1 or 2.
                extraParams.putString("libraryVersion", "1.2")
                if (hasRewardToken) {
                  extraParams.putString("rewardToken", flowSkuDetails!!.b.optString("rewardToken"))
                  val childDirected = impl.b
                  if (childDirected == 1 || childDirected == 2) {
                    extraParams.putInt("childDirected", impl.b)
                  }
                }
                // params.f is always false here, so this always yields 6.
                val apiVersion = if (params.f) 7 else 6
                buyIntentBundle = impl.f.a(apiVersion, impl.e.packageName, sku, skuType, null, extraParams)
              } else if (isReplace) {
                buyIntentBundle = impl.f.a(5, impl.e.packageName, Arrays.asList(params.d), sku, "subs", null)
              } else {
                buyIntentBundle = impl.f.a(3, impl.e.packageName, sku, skuType, null as String?)
              }
              // The purchase outcome is not returned here; after the activity starts, results
              // reach this manager through onPurchasesUpdated.
              val responseCode = BillingHelper.a(buyIntentBundle, "BillingClient")
              if (responseCode != 0) {
                BillingHelper.c("BillingClient", "Unable to buy item, Error response code: " + responseCode)
                impl.a(responseCode)
              } else {
                // The pending buy intent from the bundle is handed to ProxyBillingActivity
                // together with the result receiver in impl.m, and is started from the caller's
                // activity.
                val intent = Intent(activity, ProxyBillingActivity::class.java)
                intent.putExtra("result_receiver", impl.m)
                intent.putExtra("BUY_INTENT", buyIntentBundle.getParcelable<PendingIntent>("BUY_INTENT"))
                activity.startActivity(intent)
              }
            } catch (e: RemoteException) {
              // A RemoteException from the bound service is logged and reported with code -1
              // through impl.a rather than thrown to the caller.
              BillingHelper.c("BillingClient",
                  "RemoteException while launching launching replace subscriptions flow: ; for sku: "
                      + sku + "; try to reconnect")
              impl.a(-1)
            }
          }
        }
      }
    }
    if (connected) {
      purchaseFlowRequest.run()
    } else {
      // Not connected yet: connect first and run the request afterwards.
      startServiceConnection(purchaseFlowRequest)
    }
  }

  /**
   * Step 5: Verify purchase
   * @param purchase
   * @param onFinished
   */
  private fun verifyPurchase(purchase: Purchase, onFinished: PurchaseInfo?) {
    Timber.d("verifyPurchases")
    val prefs = purchasePrefs
    // This prefs call with the token is made before the network request, whether or not
    // verification later succeeds.
    prefs.b(purchase.b())
    /*
     * if event wraps a null purchaseInfo,
     * this purchase is restored and we need to reconstruct a purchaseInfo
     * not able to restore alcGlowId here.
     */
    val purchaseInfo = onFinished ?: PurchaseInfo(purchase.c(), null, false).also {
      it.orderId = purchase.a()
    }
    val alcGlowId = purchaseInfo.alcGlowId
    // Results are handled on the main thread: success consumes the product and reports true, and
    // any error, including a non-zero server code, reports false with the same info.
    verifyToken(purchase, alcGlowId)
        .observeOn(AndroidSchedulers.mainThread())
        .a({ result ->
          consumeProduct(result.first.b(), purchaseInfo)
          listener?.onPurchaseVerified(true, purchaseInfo)
        }, { throwable ->
          Timber.e(throwable.toString())
          listener?.onPurchaseVerified(false, purchaseInfo)
        })
  }

  /**
   * Step 6: Verify Token, once the token is verify, the user"s premium plan will be update accordingly.
   * @param purchase
   * @param alcGlowId
   */
  private fun verifyToken(purchase: Purchase, alcGlowId: String?): Observable<Pair<Purchase, Any?>> {
    Timber.d("verifyToken")
    val transactionId0 = purchase.a()
    val packageName = purchase.c.optString("packageName")
    val token = purchase.b()
    val productId = purchase.c()

    // An empty order id is replaced by a random UUID, so each retry for such a purchase sends a
    // new transaction id.
    val transactionId = if (TextUtils.isEmpty(transactionId0)) UUID.randomUUID().toString() else transactionId0

    // orderId may be empty, a random transaction id is used then.
    Timber.i("Verify order %s", transactionId)

    // The request runs on the io scheduler, and its response is examined on the main thread.
    return iapApi.verify(packageName, transactionId, productId, token, alcGlowId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .b { response ->
          if (response.rc != 0) {
            throw ResponseCodeError(response.message)
          }
          // The purchase is paired with the response data so callers can still reach the purchase,
          // for example its token in verifyPurchase.
          ScalarSynchronousObservable(Pair<Purchase, Any?>(purchase, response.data))
        }
  }

  /**
   * Step 7: Consume purchases
   * @param purchaseToken token of the verified purchase
   * @param purchaseInfo info of the verified purchase
   */
  fun consumeProduct(purchaseToken: String, purchaseInfo: PurchaseInfo) {
    // Only consumable purchases are consumed with the billing client; others go straight to the
    // success path, and onConsumeFinished is not called for them.
    if (purchaseInfo.isConsumable) {
      Timber.d("consumeProduct")
      // A token is consumed at most once per manager instance, because entries are never removed
      // even when the first consume returned an error.
      if (consumingTokens.contains(purchaseToken)) {
        Timber.d("Token was already scheduled to be consumed - skipping...")
        return
      }
      consumingTokens.add(purchaseToken)
      // The listener hears about every consume result, but local state and plans are updated only
      // on OK.
      val onConsumeListener = ConsumeResponseListener { responseCode, token ->
        if (responseCode == BillingClient.BillingResponse.OK) {
          handleConsumeSuccess(token, purchaseInfo)
        }
        listener?.onConsumeFinished(responseCode, purchaseInfo)
      }
      val consumeRequest = Runnable {
        billingClient.consumeAsync(purchaseToken, onConsumeListener)
      }

      if (connected) {
        consumeRequest.run()
      } else {
        startServiceConnection(consumeRequest)
      }
    } else {
      // If it's non-consumable, go to success
      handleConsumeSuccess(purchaseToken, purchaseInfo)
    }
  }

  /**
   * Clear the resources
   */
  fun endConnection() {
    // The listener is cleared first, so callbacks still in flight after the client call reach no
    // one.
    listener = null
    billingClient.a()
  }

  /*
   * Non-Public Utility Methods
   */
  /**
   * Restore the orderIds which purchased in this session.
   * @param purchases
   */
  private fun updateOrderIds(purchases: List<Purchase>) {
    // Called both for live purchase updates and for restored purchases before they are matched by
    // order id.
    if (purchases.isEmpty()) return
    val purchaseInfoMap = purchasePrefs.b()
    for (purchase in purchases) {
      // first stored info of this sku that has no orderId yet
      val filteredMap = purchaseInfoMap.filterKeys {
        // A stored key matches when it contains the purchase's c() value as a substring and its
        // record has no order id yet; records that already have one are never overwritten.
        it.contains(purchase.c()) && purchaseInfoMap[it]!!.orderId == null
      }
      if (!filteredMap.isEmpty()) {
        // filterKeys copies entries but not the PurchaseInfo objects, so setting orderId here
        // changes the object inside purchaseInfoMap, which is what gets saved below. Only the
        // first match in map order is updated for each purchase.
        filteredMap.values.first().orderId = purchase.a()
      }
    }
    purchasePrefs.a(purchaseInfoMap)
  }

  /**
   * Query in-app and subscription purchases and restore the unverified ones.
   */
  private fun queryAndVerifyPurchases() {
    Timber.d("queryAndVerifyPurchases")
    // The billing client calls inside run synchronously on whichever thread runs this Runnable.
    val queryToExecute = Runnable {
      val timeBeforeInApp = System.currentTimeMillis()
      // Query in-app purchases.
      val inAppResult = billingClient.a("inapp")
      val timeAfterInApp = System.currentTimeMillis()
      Timber.d("Quering purchasees elapsed time: " + (timeAfterInApp - timeBeforeInApp) + " ms")
      if (inAppResult.b != BillingClient.BillingResponse.OK) {
        Timber.d("Got an error response trying to query inApp purchases: " + inAppResult.b)
      }
      // Query subscriptions
      val subscriptionResult = billingClient.a("subs")
      // In-app results are used whatever their response code, with an empty list when null;
      // subscription results are added only on OK.
      val purchasesList: MutableList<Purchase> = inAppResult.a ?: ArrayList<Purchase>()
      Timber.d("Quering purchases and subscriptions elapsed time: " + (System.currentTimeMillis() - timeBeforeInApp) + " ms")
      Timber.d("Quering subscriptions result code:" + subscriptionResult.b
          + ", res: " + purchasesList.size)
      if (subscriptionResult.b == BillingClient.BillingResponse.OK) {
        purchasesList.addAll(subscriptionResult.a)
      } else {
        Timber.d("Got an error response trying to query subscription purchases")
      }

      // The merged list is filtered and verified in restorePurchases.
      restorePurchases(purchasesList)
    }

    if (connected) {
      queryToExecute.run()
    } else {
      // Not connected yet: connect first and run the request afterwards.
      startServiceConnection(queryToExecute)
    }
  }

  /**
   * Helper method for restoring purchase
   */
  private fun restorePurchases(subscriptionsList: List<Purchase>) {
    Timber.d("restorePurchases")
    Timber.d("getUnverifiedProduct start -----------------------------------")

    // Only purchases whose token purchasePrefs.a reports as false are collected for verification.
    val unverifiedPurchases = mutableListOf<Purchase>()
    for (purchase in subscriptionsList) {
      Timber.d("Owned Subscription: " + purchase.c())
      Timber.d("Detail: " + "Purchase. Json: " + purchase.a_3)
      if (!purchasePrefs.a(purchase.b())) {
        // hasn't been scheduled for verification
        unverifiedPurchases.add(purchase)
      }
    }
    Timber.d("getUnverifiedProduct end -----------------------------------")
    Timber.d("got unverifiedPurchase size: " + unverifiedPurchases.size)
    // if unverified purchase not empty, push them to verification server
    if (!unverifiedPurchases.isEmpty()) {
      // Order ids are attached to stored records first, so the order id lookup below can find
      // records made by initiatePurchaseFlow.
      updateOrderIds(unverifiedPurchases)
      // get purchaseInfo by orderId, if not found, verifyPurchase with null purchase info.
      val purchaseInfoMap = purchasePrefs.b()
      for (purchase in unverifiedPurchases) {
        // A purchase without a matching record is verified with null, which verifyPurchase turns
        // into a rebuilt non-consumable record.
        val purchaseInfo = purchaseInfoMap.values.firstOrNull { it.orderId == purchase.a() }
        verifyPurchase(purchase, purchaseInfo)
      }
    }
  }

  /**
   * Called as result of [consumeProduct].
   * @param token
   * @param purchaseInfo
   */
  private fun handleConsumeSuccess(token: String, purchaseInfo: PurchaseInfo) {
    // Both prefs updates happen before the plan refresh starts, whether or not that refresh later
    // succeeds.
    purchasePrefs.c(token)
    purchasePrefs.a(purchaseInfo)
    // The listener gets onUserPlanCacheUpdated true when userPlanManager.d() succeeds, and false
    // with the logged error otherwise.
    userPlanManager.d()
        .a({ userPlans: UserPlans ->
          Timber.d("UserPlan fetch success")
          listener?.onUserPlanCacheUpdated(true)

        }, { throwable ->
          Timber.e(throwable, "UserPlan fetch failed")
          listener?.onUserPlanCacheUpdated(false)
        })
  }

  /**
   * Connects to the billing service and runs [onFinished] once the setup succeeded.
   */
  private fun startServiceConnection(onFinished: Runnable?) {
    Timber.d("startServiceConnection")
    // Only an OK code sets connected and runs onFinished; any other code drops the queued request
    // without notifying anyone.
    val stateListener = object : BillingClientStateListener {
      override fun onBillingSetupFinished(billingResponseCode: Int) {
        Timber.d("Set up finished. Response Code: %s", billingResponseCode)

        if (billingResponseCode == BillingClient.BillingResponse.OK) {
          connected = true
          if (onFinished != null) {
            onFinished.run()
          }
        }
      }
    }
    val impl = billingClient as BillingClientImpl
    // When impl.b() is true, the callback runs synchronously with 0, so onFinished runs before
    // this method returns.
    if (impl.b()) {
      BillingHelper.b("BillingClient", "Service connection is valid. No need to re-initialize.")
      stateListener.onBillingSetupFinished(0)
    } else {
      val clientState = impl.a_3
      // When impl.a_3 holds 1 or 3, the attempt ends here with code 5, so a request queued during
      // another connection attempt is dropped.
      if (clientState == 1) {
        BillingHelper.c("BillingClient", "Client is already in the process of connecting to billing service.")
        stateListener.onBillingSetupFinished(5)
      } else if (clientState == 3) {
        BillingHelper.c("BillingClient",
            "Client was already closed and can't be reused. Please create another instance.")
        stateListener.onBillingSetupFinished(5)
      } else {
        // The value 1 is stored before binding, so a second call during this attempt takes the
        // branch above; failure paths below reset it to 0.
        impl.a_3 = 1
        val broadcastManager: BillingBroadcastManager = impl.d
        val receiver = broadcastManager.b
        val broadcastContext = broadcastManager.a
        val filter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
        // receiver.b guards the registration, so the purchase update receiver is registered at
        // most once per client.
        if (!receiver.b) {
          broadcastContext.registerReceiver(BillingBroadcastManager.a(broadcastManager), filter)
          receiver.b = true
        }
        BillingHelper.b("BillingClient", "Starting in-app billing setup.")
        // On a successful bind this method returns without calling the state listener itself; the
        // listener is only handed to this connection object.
        impl.g = impl.BillingServiceConnection(stateListener, null)
        val serviceIntent = Intent("com.android.vending.billing.InAppBillingService.BIND")
        serviceIntent.setPackage("com.android.vending")
        // The intent names only an action and a package; the bind below uses an explicit component
        // built from the first resolved service, and only if it belongs to com.android.vending.
        val intentServices: List<ResolveInfo>? = impl.e.packageManager.queryIntentServices(serviceIntent, 0)
        if (intentServices != null && !intentServices.isEmpty()) {
          val resolveInfo = intentServices[0]
          val serviceInfo: ServiceInfo? = resolveInfo.serviceInfo
          if (serviceInfo != null) {
            val packageName = serviceInfo.packageName
            val className = resolveInfo.serviceInfo.name
            if ("com.android.vending" == packageName && className != null) {
              val component = ComponentName(packageName, className)
              val explicitServiceIntent = Intent(serviceIntent)
              explicitServiceIntent.component = component
              explicitServiceIntent.putExtra("libraryVersion", "1.2")
              if (impl.e.bindService(explicitServiceIntent, impl.g, Context.BIND_AUTO_CREATE)) {
                BillingHelper.b("BillingClient", "Service was bonded successfully.")
                // Returning here leaves impl.a_3 at the value 1 set above.
                return
              }
              BillingHelper.c("BillingClient", "Connection to Billing service is blocked.")
            } else {
              BillingHelper.c("BillingClient", "The device doesn't have valid Play Store.")
            }
          }
        }
        // Every path that did not bind lands here: the state returns to 0 so a later call can
        // retry, and the callback gets 3, so onFinished does not run.
        impl.a_3 = 0
        BillingHelper.b("BillingClient", "Billing service unavailable on device.")
        stateListener.onBillingSetupFinished(3)
      }
    }
  }

  /**
   * Utility class which contains all necessary information of handling payment task.
   */
  class PurchaseInfo(@field:SerializedName("productId") val productId: String, @field:SerializedName("alcGlowId") val alcGlowId: String?,
                     @field:SerializedName("isConsumable") val isConsumable: Boolean) {
    /**
     * The Gson names decide how records are stored in prefs; purchaseKey is written under "id".
     */
    @SerializedName("id")
    var purchaseKey: String? = null
      private set
    /**
     * Stays null until updateOrderIds matches a purchase to this record.
     */
    @SerializedName("orderId")
    var orderId: String? = null

    /**
     * Example: "monthly" with no alcGlowId and consumable false gives "monthlyfalse"; with
     * alcGlowId "x" and true it gives "monthlyxtrue".
     */
    init {
      if (alcGlowId == null) {
        this.purchaseKey = productId + isConsumable.toString()
      } else {
        this.purchaseKey = productId + alcGlowId + isConsumable.toString()
      }

    }

    override fun equals(o: Any?): Boolean {
      if (o == null || o !is PurchaseInfo) return false
      // orderId is only set once a purchase has been matched to this info
      return if (this.orderId != null) {
        o.orderId == this.orderId
      } else {
        o.purchaseKey == this.purchaseKey
      }
    }
  }

  /**
   * Defines the status of in-app support API.
   */
  enum class IapSupportStatus {
    INITIALIZING,
    SUPPORT_IN_APP,
    SUPPORT_INAPP_AND_SUBS,
    SUPPORT_NONE,
    UNKNOWN
  }

  interface BillingUpdatesListener {
    fun onBillingClientSetupFinished()

    /**
     * In the calls made here, this Int carries the billing response code of the consume request.
     */
    fun onConsumeFinished(token: Int, purchaseInfo: PurchaseInfo)

    fun onPurchasesUpdated(purchases: List<Purchase>)

    /**
     * Receives the billing response code from onPurchasesUpdated together with a message text.
     */
    fun onPurchaseError(token: Int, msg: String)

    fun onPurchaseVerified(success: Boolean, purchaseInfo: PurchaseInfo)

    fun onUserPlanCacheUpdated(success: Boolean)
  }
}
