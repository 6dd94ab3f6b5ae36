package com.weldetra.android.freeway.modules

import android.content.DialogInterface
import app.callback.PurchaseCallback
import app.callbacks2.ActionAdapter
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.freeway.premium.IapAgent
import com.weldetra.android.freeway.premium.IapAgentEventListener
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import java.util.Currency
import javax.inject.Inject
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import timber.log.Timber

/** The store kit the JS pages buy through ("GLRNStoreKit"): products, purchases and restores go to an [IapAgent]. */
class GLRNStoreKitModule(
  reactContext: ReactApplicationContext,
  appInfo: IAppInfo,
  val iapAgentFactory: IapAgent.Factory,
) : BaseReactContextBaseJavaModule(appInfo, reactContext) {

  override fun getName(): String = "GLRNStoreKit"

  /** The products of these ids the stores sell: resolves {products, invalid_identifiers}. */
  @ReactMethod
  fun requestProducts(productIds: ReadableArray, promise: Promise) {
    val ids = (0 until productIds.size()).map { productIds.getString(it) }
    iapAgentFactory.create().queryProducts(ids.joinToString(","), "all")
        .map<Any?> { products -> ids to products }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ActionAdapter(answer(promise), 1), ActionAdapter(answer(promise), 2) as Action1<Throwable>)
  }

  /** Buys the product: resolves {transaction} once the store took the payment, rejects when it did not. */
  @ReactMethod
  fun purchase(productId: String, promise: Promise) {
    val agent = iapAgentFactory.create()
    val task = PremiumTask(promise)
    agent.queryProducts(productId, "all")
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ products ->
          val product = products.find { it.productId == productId }
          val activity = currentActivity
          if (product == null || activity == null) {
            onTaskError(agent, listOf(productId), this, task, IllegalStateException("Product $productId is not on sale"))
            return@subscribe
          }
          Single.create<Any?> { subscriber ->
            agent.eventListener = PurchaseListener { success, msg, code, purchase ->
              if (success && purchase != null) {
                agent.verify(purchase)
                subscriber.onSuccess(purchase)
              } else {
                subscriber.onError(Exception("Purchase failed ($code): $msg"))
              }
            }
            agent.launchPurchaseFlow(product, null, activity)
          }.subscribe(ActionAdapter(answer(promise), 3), ActionAdapter(answer(promise), 4) as Action1<Throwable>)
        }, PurchaseCallback(agent, listOf(productId), this, task, 0) as Action1<Throwable>)
  }

  /** Sends the purchases the stores hold to the server: resolves {success, message}. */
  @ReactMethod
  fun restorePurchases(promise: Promise) {
    iapAgentFactory.create().queryAndRestoreAllPurchases { success, message ->
      promise.resolve(Arguments.createMap().apply {
        putBoolean("success", success)
        putString("message", message)
      })
    }
  }

  /** Hears only the end of a purchase flow. */
  private class PurchaseListener(val done: (Boolean, String, Int, IapPurchase?) -> Unit) : IapAgentEventListener {
    override fun onPurchased(verified: Boolean, msg: String, code: Int, purchase: IapPurchase?, product: IapProduct) =
      done(verified, msg, code, purchase)
    override fun onAcknowledged(verified: Boolean, msg: String?, purchases: List<IapPurchase>, acknowledgedPurchases: List<IapPurchase>) {}
    override fun onConsumed(verified: Boolean, msg: String, purchases: List<IapPurchase>, consumedPurchases: List<IapPurchase>) {}
    override fun onPlanUpdated(success: Boolean, reason: String?) {}
    override fun onVerified(success: Boolean, reason: String, verifiedPurchases: List<IapPurchase>?, failedPurchases: List<IapPurchase>?) {}
  }

  companion object {
    /** Answers the JS caller: an error rejects the promise, any other value resolves it. */
    private fun answer(promise: Promise): (Any?) -> Unit = { value ->
      if (value is Throwable) promise.reject(value) else promise.resolve(value)
    }

    /** [value] is the ids asked and the products found; answers {products, invalid_identifiers}. */
    @JvmStatic
    fun handleProductsResult(value: Any?, callback: (Any?) -> Unit) {
      val (ids, products) = value as Pair<*, *>
      val found = (products as List<*>).filterIsInstance<IapProduct>().distinctBy { it.productId }
      val list = Arguments.createArray()
      found.forEach { product ->
        list.pushMap(Arguments.createMap().apply {
          putString("product_id", product.productId)
          putString("title", product.title)
          putString("description", product.description)
          putDouble("price_amount_micros", product.priceMicros.toDouble())
          putString("price_currency_code", product.priceCurrencyCode)
          putString("price_currency_symbol", Currency.getInstance(product.priceCurrencyCode).symbol)
          putString("store", product.store)
        })
      }
      val invalid = Arguments.createArray()
      (ids as List<*>).filter { id -> found.none { it.productId == id } }.forEach { invalid.pushString(it as String) }
      callback(Arguments.createMap().apply {
        putArray("products", list)
        putArray("invalid_identifiers", invalid)
      })
    }

    @JvmStatic
    fun handleProductsError(value: Any?, callback: (Any?) -> Unit) {
      Timber.e(value as Throwable, "store kit: products")
      callback(value)
    }

    /** [value] is the purchase the store made; answers {transaction}. */
    @JvmStatic
    fun handlePurchaseResult(value: Any?, callback: (Any?) -> Unit) {
      val purchase = value as IapPurchase
      callback(Arguments.createMap().apply {
        putMap("transaction", Arguments.createMap().apply {
          putString("transaction_id", purchase.transactionId)
          putString("product_id", purchase.productId)
          putString("token", purchase.purchaseToken)
          putString("package_name", purchase.packageName)
          putString("store", purchase.store)
        })
      })
    }

    @JvmStatic
    fun handlePurchaseError(value: Any?, callback: (Any?) -> Unit) {
      Timber.e(value as Throwable, "store kit: purchase")
      callback(value)
    }

    /** The products of a task could not be had from [agent]: the task's caller hears the error. */
    @JvmStatic
    fun onTaskError(agent: IapAgent, productIds: List<*>, module: GLRNStoreKitModule, task: PremiumTask, throwable: Throwable) {
      Timber.e(throwable, "store kit: %s", productIds.joinToString())
      handleTaskError(module, task, throwable)
    }

    /** A purchase dialog's button: the positive one starts the purchase of the product. */
    fun onPurchaseDialogClick(module: GLRNStoreKitModule, product: IapProduct, dialog: DialogInterface?, which: Int) {
      val activity = module.currentActivity
      if (which == DialogInterface.BUTTON_POSITIVE && activity != null) {
        module.iapAgentFactory.create().launchPurchaseFlow(product, null, activity)
      }
    }

    /** A failed call answers the JS side with the error. */
    fun rejectPromise(promise: Promise, throwable: Throwable) = promise.reject(throwable)

    /** A failed premium task answers its JS caller with the error. */
    fun handleTaskError(module: GLRNStoreKitModule, task: PremiumTask, throwable: Throwable) = task.promise.reject(throwable)

    /** A failed call with no promise to answer: the error is printed. */
    @JvmStatic fun handleError(throwable: Throwable) = throwable.printStackTrace()
  }

  /** A call from the JS side that waits on its promise. */
  class PremiumTask(val promise: Promise)

  /** What each module instance is built with; the component sets both fields. */
  class Factory @Inject constructor() {
    @Inject
    lateinit var appInfo: IAppInfo

    @Inject
    lateinit var iapAgentFactory: IapAgent.Factory
  }
}
