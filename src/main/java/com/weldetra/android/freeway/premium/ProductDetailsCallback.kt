package com.weldetra.android.freeway.premium

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails

/** Receives the answer of a product details query; [exception] is set when the query failed. */
fun interface ProductDetailsCallback {
  fun onProductDetails(detailsList: List<ProductDetails>, exception: Exception?, billingResult: BillingResult?)
}
