/*
 * Buys one plan on click and marks it selected in shared Compose state, clearing the mark after
 * three seconds unless another plan was chosen meanwhile.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.app.Activity
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class BuySelectedPlanAction(
  private val plan: PremiumPlan,
  private val index: Int,
  private val scope: CoroutineScope,
  private val viewModel: PremiumPriceButtonBaseViewModel,
  private val activity: Activity,
  private val extras: Map<String, String>,
  private val selectedIndex: MutableState<Int>
) : () -> Unit {
  override fun invoke() {
    Timber.i("click to purchase ${plan.productId}")
    // Set before buying so the selection shows right away.
    selectedIndex.value = index
    // launch returns at once, so the purchase below starts without waiting for the three-second
    // delay.
    scope.launch {
      // Each click starts its own timer, which only clears the selection if it is still this plan.
      delay(3000)
      if (selectedIndex.value == index) selectedIndex.value = -1
    }
    viewModel.buyProduct(
      activity,
      plan.productId,
      extras.toMutableMap()
    )
  }

}
