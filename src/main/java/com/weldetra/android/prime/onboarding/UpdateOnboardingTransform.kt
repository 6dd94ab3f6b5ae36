/*
 * Collects the given response flow through an UpdateOnboardingResponseMapper, so each response
 * becomes a success/user pair for the supplied collector; exceptions thrown by the mapper
 * propagate out of invoke.
 */
package com.weldetra.android.prime.onboarding

import com.weldetra.android.network.NetworkResponse
import com.weldetra.android.prime.data.SignUpUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateOnboardingTransform(
  private val flow: Flow<NetworkResponse<*, *>?>,
  private val model: OnboardingViewModel
) {
  suspend operator fun invoke (collector: FlowCollector<Pair<Boolean, SignUpUser?>>) {
    flow.collect(
        UpdateOnboardingResponseMapper(
          collector,
          model
        )
      )
  }
}
