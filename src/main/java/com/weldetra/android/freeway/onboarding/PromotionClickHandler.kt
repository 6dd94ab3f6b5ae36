package com.weldetra.android.freeway.onboarding

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Clicks on the promotion page. Skip closes the page as completed. The step button (and the
 * product card) buys the product of a Product step, then moves to the next step, or completes the
 * page after the last one.
 */
class PromotionClickHandler(
  val model: OnboardingPromotionViewModel,
  val context: Context,
  val onClose: () -> Unit,
  val lastStepComplete: () -> Unit
) : (ClickEvent) -> Unit {
  override fun invoke(event: ClickEvent) {
    when (event) {
      ClickEvent.ClickSkip -> {
        onClose()
        lastStepComplete()
      }
      ClickEvent.ClickBuy, ClickEvent.ClickCard -> model.viewModelScope.launch {
        val steps = model.promotion?.steps ?: return@launch
        val index = model.stepIndex
        val step = steps.getOrNull(index) ?: return@launch
        if (step.type == StepType.Product) model.buy(step, {}, model.analyticsParams, context)
        if (index + 1 >= steps.size) lastStepComplete() else model.toNextStep(index + 1)
      }
    }
  }
}
