package com.weldetra.android.freeway.premium

import androidx.compose.runtime.MutableState
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import timber.log.Timber

/** Shows a product details query's answer in [label]; [kind] names the query in the log. */
class DetailsCallback(private val label: MutableState<String>, private val kind: Int) : ProductDetailsCallback {
  override fun onProductDetails(detailsList: List<ProductDetails>, exception: Exception?, billingResult: BillingResult?) {
    Timber.d("details query %d: %d found", kind, detailsList.size)
    label.value = exception?.message ?: "${detailsList.size} product(s) found"
  }
}
