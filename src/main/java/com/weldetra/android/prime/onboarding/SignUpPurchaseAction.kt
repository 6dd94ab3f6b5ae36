/*
 * Creates a new agent from the model's factory on each call and verifies the held purchase,
 * discarding any result.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.freeway.premium.model.IapPurchase

class SignUpPurchaseAction(private val model: OnboardingViewModel ,private val purchase: IapPurchase) {
  suspend operator fun invoke() {
    val api = model.iapAgentFactory.create()
    api.verify(purchase)
  }
}
