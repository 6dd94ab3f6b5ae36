/*
 * Starts a Shopify checkout for the current product variant, logs it, opens the checkout page in a
 * web view and then polls until it completes. It returns before onComplete runs when no variant id
 * is known. It returns after onComplete when the checkout is null or has user errors.
 */
package com.weldetra.android.freeway.onboarding

import android.content.Context
import android.content.Intent
import com.weldetra.android.ratchet.customtabs.WebviewActivity
import com.weldetra.log.Blaster
import kotlinx.coroutines.flow.first

internal suspend fun OnboardingPromotionViewModel.buy(
  step: ProductPromotionStep,
  onComplete: () -> Unit,
  analyticsParams:Map<String, String>,
  context: Context
) {
  val variantId = productInfo?.variantId ?: return
  val checkout = shopifyClient.buy(
    variantId,
    step.domain,
    step.apikey
  ).first()
  // Runs whenever the checkout request returns, whether or not the checkout succeeded.
  onComplete()
  if (checkout == null) return
  val userError = checkout.checkoutUserErrors
  if (userError != null && userError.isNotEmpty()) return
  val params = mapOf(
    "page_source" to pageSource,
    "title" to productInfo?.variantTitle,
    "target_type" to productInfo?.variantTitle,
    "subtype" to productInfo?.variantId,
    "amount" to productInfo?.variantPrice.toString(),
    "topic_id_list" to checkout.checkout.id.toString(),
  )
  Blaster.logEvent(
    "button_click_shop_confirm_order_next",
    analyticsParams + params
  )
  // Each coupon entry is appended as key=value&. For example, base U becomes "U&code=X&" and then
  // "U&code=X". With no discountCoupon, the trailing "&" stays.
  var webUrl = checkout.checkout.webUrl + "&"
  step.discountCoupon?.let { extraParam ->
    val keys = extraParam.keys()
    if (keys != null) {
      while (keys.hasNext()) {
        val key = keys.next()
        webUrl += "$key=${extraParam[key]}&"
      }
    }
    // drop the trailing "&"
    webUrl = webUrl.substring(0, webUrl.length - 1)
  }
  // record checkout id
  forumApi.recordInitCheckout(step.pid, checkout.checkout.id.toString(), checkout.checkout.id.toString(), webUrl, "app")
  // show checkout page
  val intent = Intent(context, WebviewActivity::class.java)
  intent.putExtra("extra.url", webUrl)
  intent.putExtra("extra.title", step.stepButtonText)
  context.startActivity(intent)
  // start polling
  polling = true
  // Suspends here until polling sees a completed checkout or polling is set false, so buy does not
  // return before then.
  pollingCheckout(step.pid, checkout.checkout.id.toString())
}
