/*
 * A Compose debug screen whose state lives in mutableStateOf fields. The composables both read and
 * write the product id, the subscription switch and the query label, so each change recomposes the
 * column. The billing client wrapper is built in onCreate before its connection is observed and
 * before any button exists. Kotlin delegation hands every IapClientResponseListener call to a
 * SilentClientResponseListener.
 */
package com.weldetra.android.freeway.premium

import android.app.ProgressDialog
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.callback.PurchaseCallback
import app.premium.PurchaseVerifyAction
import com.weldetra.android.freeway.premium.iapclient.IapClientResponseListener
import com.weldetra.android.freeway.premium.iapclient.SilentClientResponseListener
import com.weldetra.android.trion.base.BaseActivity
import rx.functions.Action1

/**
 * Developer screen: the billing client's connection, whether it supports product details, and a
 * product details query for a product id (a subscription or a one-time product). It only shows
 * state; it buys, grants and sets nothing.
 */
class DebugPremiumPurchase : BaseActivity(), IapClientResponseListener by SilentClientResponseListener() {
  /**
   * It is set in onCreate, and reading it before then throws UninitializedPropertyAccessException.
   */
  lateinit var billingClientWrapper: BillingClientWrapper
  var showProgress = false
  var progressDialog: ProgressDialog? = null
  val isProductDetailSupported = mutableStateOf(false)
  val productId = mutableStateOf("")
  val isSubscription = mutableStateOf(true)
  val queryLabel = mutableStateOf("")

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    billingClientWrapper = BillingClientWrapper(application)
    // The action gets this screen and the isProductDetailSupported state, and the first Text reads
    // that state, so whatever the action stores there shows on screen.
    billingClientWrapper.observeConnection(PurchaseVerifyAction(this, isProductDetailSupported, 0) as Action1<Int>)
    setContent {
      Column(Modifier.padding(16.dp)) {
        Text("Product details supported: ${isProductDetailSupported.value}")
        TextField(productId.value, { productId.value = it }, placeholder = { Text("Product id") })
        Row {
          Text("Subscription", Modifier.padding(end = 8.dp))
          Switch(isSubscription.value, { isSubscription.value = it })
        }
        // Each click builds a new action from the current id, switch and label states and calls it
        // at once with null.
        Button({ PurchaseCallback(this@DebugPremiumPurchase, productId, isSubscription, queryLabel, 1).call(null) }) {
          Text("Query product details")
        }
        Text(queryLabel.value)
      }
    }
  }
}
