/*
 * Holds the state of an onboarding promotion flow: the promotion, the current step index and the
 * product info fetched from Shopify for one step. initData must run first. It sets the promotion
 * and fetches the default step's product on an IO coroutine. Checkout polling, started by buy,
 * repeats until a completed checkout comes back or onCleared clears the polling flag.
 */
package com.weldetra.android.freeway.onboarding

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.weldetra.android.blurr.chat.rest.BaseForumAPI
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.di.Injection
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class OnboardingPromotionViewModel(app: Application) : AndroidViewModel(app) {

  /**
   * Must be assigned before buy or pollingCheckout reach it, because reading an unassigned
   * lateinit property throws.
   */
  lateinit var forumApi: BaseForumAPI

  var loading: Boolean = false
  /**
   * Gates the checkout polling loop: buy sets it true, and onCleared sets it false, which ends the
   * loop at its next check.
   */
  var polling: Boolean = false

  /**
   * Built with CoroutineExceptionHandler's key, so a failure in the coroutine launched by initData
   * is printed instead of crashing the app.
   */
  private val exceptionHandler = PrintStackTraceHandler(CoroutineExceptionHandler)

  var stepIndex by mutableStateOf(0)
  var productInfo: ShopifyProductInfo? by mutableStateOf(null)
  var promotion: ProductPromotion? by mutableStateOf(null)
    private set

  val shopifyClient = ShopifyClient(app)

  val pageSource = "onboarding_directly"

  init {
    Injection.inject(app, this)
  }

  /**
   * For example, at stepIndex 0 with no product yet, this gives product_id "" and order_id "1".
   */
  val analyticsParams: Map<String, String>
    get() = mapOf(
      "product_id" to (productInfo?.pid ?: ""),
      "order_id" to (stepIndex + 1).toString()
    )

  /**
   * Returns null without calling the client when any of the three step fields is empty. The
   * finally block resets loading on every path, even when fetch throws. Only the first value of
   * the flow is used.
   */
  suspend fun fetchShopifyProductInfo(step: ProductPromotionStep): ShopifyProductInfo? {
    loading = true
    if (step.spId.isEmpty() || step.domain.isEmpty() || step.apikey.isEmpty()) {
      loading = false
      return null
    }
    val product = try {
      shopifyClient.fetch(
        step.domain,
        step.apikey,
        step.spId
      ).first()
    } finally {
      loading = false
    }
    product.let {
      val title = it.productTitle
      // The fetched (first) variant is used when its title equals step.variantTitle. With no
      // match, price is 0 and the id and title are empty.
      val node = it.takeIf { p -> p.variantTitle == step.variantTitle }
      val price = node?.variantPrice ?: 0F
      val variantId = node?.variantId ?: ""
      val variantTitle = node?.variantTitle ?: ""
      return ShopifyProductInfo(title, variantTitle, price, variantId, step.pid)
    }
    return null
  }

  fun initData(data: ProductPromotion) {
    promotion = data
    viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
      stepIndex = data.defaultStep
      val steps = data.steps
      // If defaultStep is past the last step, productInfo is left unchanged.
      if (stepIndex < steps.size) {
        val step = steps[stepIndex]
        productInfo = fetchShopifyProductInfo(step)
      }
    }
  }

  suspend fun pollingCheckout(pid: String, checkoutId: String) {
    if (!polling) return
    // A null result means the checkout is not finished yet, so the method waits one second and
    // calls itself again.
    val checkoutComplete = shopifyClient.pollingCheckout(checkoutId).first()
    if (checkoutComplete == null) {
      delay(1000)
      pollingCheckout(pid, checkoutId)
    } else {
      val order = checkoutComplete.order
      forumApi.recordShopifyCompletedCheckout(pid, checkoutId, order.id.toString(), order.orderNumber.toString(), "app", order.totalPrice.toString())
    }
  }

  override fun onCleared() {
    super.onCleared()
    Train.getInstance().unregister(this)
    polling = false
  }
}
