/*
 * Holds one drawable resource id for onboarding; DEFAULT points at R.drawable.ic_icon_heart_72.
 */
package com.weldetra.android.prime.onboarding.data

import androidx.annotation.DrawableRes
import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.prime.R

@StabilityInferred(parameters = 1)
data class OnboardingIcon(
  @DrawableRes val iconRes: Int,
) {
  companion object {
    val DEFAULT = OnboardingIcon(R.drawable.ic_icon_heart_72)
  }
}
