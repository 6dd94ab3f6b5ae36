/*
 * Composition locals for the onboarding UI config and icon, each falling back to its default when
 * nothing provides one.
 */
package com.weldetra.android.prime.onboarding.data

import androidx.compose.runtime.staticCompositionLocalOf

val LocalOnboardingUIConfig = staticCompositionLocalOf { OnboardingUIConfig.defaultConfig }

val LocalOnboardingIcon = staticCompositionLocalOf { OnboardingIcon.DEFAULT }
