package com.weldetra.android.freeway.premium

import android.app.ProgressDialog
import android.os.Bundle
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.weldetra.android.trion.base.BaseActivity

/**
 * Developer screen that shows the billing client's connection and whether it supports product
 * details. It only shows state; it buys, grants and sets nothing.
 */
class DebugPremiumPurchase : BaseActivity() {
  lateinit var billingClientWrapper: BillingClientWrapper
  var showProgress = false
  var progressDialog: ProgressDialog? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    billingClientWrapper = BillingClientWrapper(application)
    val text = TextView(this)
    text.setPadding(24, 24, 24, 24)
    setContentView(text)
    billingClientWrapper.observeConnection { code ->
      val details = billingClientWrapper.billingClient
          .isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS).responseCode
      text.text = "Billing connection: $code\nProduct details supported: ${details == 0}"
    }
  }
}
