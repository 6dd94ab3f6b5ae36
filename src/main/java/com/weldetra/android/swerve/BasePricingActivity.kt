package com.weldetra.android.swerve

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.billing2.BillingDialogClickListener
import app.billing2.PricingProgressRunnable
import com.android.billingclient.api.Purchase
import com.weldetra.android.trion.base.BaseActivity

/**
 * Base of the purchase screens: holds the product asked for, the verify-purchase progress dialog
 * and the message dialog. It grants nothing itself: a plan only comes from the server's
 * verification of a real purchase, reported through onUserPlanCacheUpdated.
 */
open class BasePricingActivity : BaseActivity() {
  var productId: String = ""
  var progressDialog: ProgressDialog? = null

  val isActive: Boolean
    get() = !isFinishing && !isDestroyed

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    productId = intent?.getStringExtra("product_id") ?: ""
  }

  open fun isRenewable(): Boolean = true

  open fun isSubscriptionFlow(): Boolean = false

  open fun getOldSku(): String? = null

  open fun onBillingClientSetupFinished() {}

  open fun onPurchaseSucceeded(purchase: Purchase) {}

  /** The progress dialog closes; the error is shown and closing it cancels the screen. */
  open fun onPurchaseError(responseCode: Int, purchaseData: String?) {
    runOnUiThread(PricingProgressRunnable(this, 1))
    runOnUiThread { showMessage(R.string.retry_purchase) }
  }

  open fun onUserPlanCacheUpdated(success: Boolean) {}

  fun showMessage(resId: Int) {
    if (!isActive) return
    AlertDialog.Builder(this)
        .setMessage(resId)
        .setPositiveButton(android.R.string.ok, BillingDialogClickListener(this, 0))
        .setNegativeButton(android.R.string.cancel, BillingDialogClickListener(this, 1))
        .setCancelable(false)
        .show()
  }

  /** The message has been read: the screen closes without a purchase. */
  fun onDialogPositive() {
    finishWithResult(Activity.RESULT_CANCELED)
  }

  fun finishWithResult(resultCode: Int) {
    setResult(resultCode)
    finish()
  }
}
