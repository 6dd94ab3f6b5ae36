/*
 * One listener type serves three kinds of billing query. Each secondary constructor sets exactly
 * one callback and leaves the other two null. The query, which is the ids or the product type, is
 * kept only for the log lines. Each response logs the query, the response code and the count, then
 * goes to the matching callback.
 */
package com.weldetra.android.freeway.premium

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.weldetra.android.freeway.premium.iapclient.BillingClientError
import timber.log.Timber

/**
 * Hands a billing query's answer to its callback: product or SKU details (a failed query gives an
 * empty list and a [BillingClientError]), or the owned purchases of one product type.
 */
class DetailsResponseListener private constructor(
  private val query: Any,
  private val productCallback: ProductDetailsCallback?,
  private val skuCallback: ((List<SkuDetails>, Exception?, BillingResult?) -> Any?)?,
  private val purchasesCallback: PurchasesResponseListener?,
) : ProductDetailsResponseListener, SkuDetailsResponseListener, PurchasesResponseListener {

  constructor(productIds: List<String>, callback: ProductDetailsCallback) :
      this(productIds, callback, null, null)

  constructor(skusList: List<String>, callback: (List<SkuDetails>, Exception?, BillingResult?) -> Any?) :
      this(skusList, null, callback, null)

  constructor(productType: String, callback: PurchasesResponseListener) :
      this(productType, null, null, callback)

  /**
   * Any response code other than OK becomes a BillingClientError that carries the code and the
   * debug message. OK gives null, so a callback can test the exception alone.
   */
  private fun errorOf(result: BillingResult): Exception? =
    if (result.responseCode == BillingClient.BillingResponseCode.OK) null
    else BillingClientError("rc ${result.responseCode}: ${result.debugMessage}")

  override fun onProductDetailsResponse(billingResult: BillingResult, productDetails: List<ProductDetails>) {
    Timber.i("onProductDetailsResponse %s@%d: rc %d, %d found", query, query.hashCode(), billingResult.responseCode, productDetails.size)
    // The !! needs an instance built with the product details constructor. One built for SKUs or
    // purchases throws NullPointerException here.
    productCallback!!.onProductDetails(productDetails, errorOf(billingResult), billingResult)
  }

  override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetails: List<SkuDetails>?) {
    Timber.i("onSkuDetailsResponse %s@%d: rc %d, %d found", query, query.hashCode(), billingResult.responseCode, skuDetails?.size ?: 0)
    // A null SKU list becomes an empty one, so the callback always receives a list. A failed query
    // with null SKUs gives an empty list plus a BillingClientError.
    skuCallback!!.invoke(skuDetails.orEmpty(), errorOf(billingResult), billingResult)
  }

  override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
    Timber.i("onQueryPurchasesResponse %s: rc %d, %d owned", query, billingResult.responseCode, purchases.size)
    // The result passes through unchanged and no error is derived from it, so the callback must
    // check the response code itself.
    purchasesCallback!!.onQueryPurchasesResponse(billingResult, purchases)
  }
}
