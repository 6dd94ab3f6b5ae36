/*
 * Moves the flow forward one step, first fetching product info when the current step is a Product
 * step. It needs promotion set by initData, or the !! throws.
 */
package com.weldetra.android.freeway.onboarding

/**
 * next step
 */
internal suspend fun OnboardingPromotionViewModel.toNextStep(currentStepIndex: Int) {
  val promotion = this.promotion!!
  val isShowProductDetail = currentStepIndex < promotion.steps.size &&
    promotion.steps[currentStepIndex].type == StepType.Product
  if (isShowProductDetail) {
    val step = promotion.steps[currentStepIndex]
    productInfo = fetchShopifyProductInfo(step)
  }
  stepIndex += 1
}
