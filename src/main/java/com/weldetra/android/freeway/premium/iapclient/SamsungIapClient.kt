package com.weldetra.android.freeway.premium.iapclient

import android.app.Activity
import android.app.Application
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import rx.Single
import rx.SingleSubscriber
import timber.log.Timber

/**
 * Samsung's Galaxy Store as a store. Its in-app purchase service is not on this device, so queries
 * find no products and no purchases, and a purchase flow ends at once as failed.
 */
class SamsungIapClient(val application: Application, val appInfo: IAppInfo) : IapClientWithProductCache("samsung") {

  /** A query waiting for the store: products (with their ids) or purchases, of one product type. */
  class QueryTask(val type: Type, val productIds: String, val productType: String, val subscriber: SingleSubscriber<Any>) {
    enum class Type { PRODUCT, PURCHASE }
  }

  val queryTasks = ArrayDeque<QueryTask>()

  /** Answers the waiting queries: without the store's service nothing is found. */
  fun processQueryTasks() {
    while (queryTasks.isNotEmpty()) {
      val task = queryTasks.removeFirst()
      Timber.d("Samsung IAP is not available: %s %s answered empty", task.type, task.productType)
      task.subscriber.onSuccess(listOf<Any>())
    }
  }

  @Suppress("UNCHECKED_CAST")
  private fun <T> query(type: QueryTask.Type, productIds: String, productType: String?): Single<List<T>?> =
    Single.create<Any> { subscriber ->
      queryTasks.add(QueryTask(type, productIds, productType ?: "all", subscriber as SingleSubscriber<Any>))
      processQueryTasks()
    }.map { it as List<T> }

  override fun getProducts(productIds: String, productType: String?): Single<List<IapProduct>?> =
    query<IapProduct>(QueryTask.Type.PRODUCT, productIds, productType).map { products -> products?.also { cacheProducts(it) } }

  override fun getPurchases(productType: String?): Single<List<IapPurchase>?> =
    query(QueryTask.Type.PURCHASE, "", productType)

  override fun startPurchase(product: IapProduct, claims: String?, activity: Activity, listener: IapClientResponseListener) {
    listener.onPurchased(false, StoreNotSupportedException("Samsung in-app purchase is not available").message.orEmpty(),
        IapClient.UNKNOWN_CODE, null, product)
  }

  override fun ackPurchases(purchases: List<IapPurchase>, listener: IapClientResponseListener) {
    if (purchases.isNotEmpty()) listener.onAcknowledged(false, "Samsung in-app purchase is not available", purchases, listOf())
  }

  override fun consumePurchases(purchases: List<IapPurchase>, listener: IapClientResponseListener) {
    if (purchases.isNotEmpty()) listener.onConsumed(false, "Samsung in-app purchase is not available", purchases, listOf())
  }
}
