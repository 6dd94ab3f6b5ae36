package com.weldetra.android.freeway.premium.iapclient

import android.app.Activity
import com.weldetra.android.freeway.premium.model.IapProduct
import com.weldetra.android.freeway.premium.model.IapPurchase
import rx.Single

/**
 * A store the app sells in. Products found by [getProducts] are kept by id, so that purchases can be
 * paired with their products without asking the store again.
 */
abstract class IapClientWithProductCache(val store: String) {
  val productCache: MutableMap<String, IapProduct> = java.util.concurrent.ConcurrentHashMap()

  /** [productIds] is a comma-separated list; [productType] "inapp", "subs", or "all" (or null) for both. */
  abstract fun getProducts(productIds: String, productType: String?): Single<List<IapProduct>?>

  abstract fun getPurchases(productType: String?): Single<List<IapPurchase>?>

  abstract fun startPurchase(product: IapProduct, claims: String?, activity: Activity, listener: IapClientResponseListener)

  abstract fun ackPurchases(purchases: List<IapPurchase>, listener: IapClientResponseListener)

  abstract fun consumePurchases(purchases: List<IapPurchase>, listener: IapClientResponseListener)

  protected fun cacheProducts(products: List<IapProduct>) {
    products.forEach { productCache[it.productId] = it }
  }

  /** The owned purchases with their products; a purchase whose product the store no longer has is left out. */
  fun getPurchaseWithProducts(productType: String?): Single<Map<IapPurchase, IapProduct>?> =
    getPurchases(productType).flatMap { found ->
      val purchases = found.orEmpty()
      val missingIds = purchases.map { it.productId }.filter { it !in productCache }.distinct()
      val loaded: Single<List<IapProduct>?> =
        if (missingIds.isEmpty()) Single.just(listOf()) else getProducts(missingIds.joinToString(","), productType)
      loaded.map { _ -> purchases.mapNotNull { p -> productCache[p.productId]?.let { p to it } }.toMap() }
    }

  /** The types a query stands for: "all" (or none given) is both in-app goods and subscriptions. */
  protected fun typesOf(productType: String?): List<String> =
    if (productType == null || productType == "all") listOf("inapp", "subs") else listOf(productType)
}
