package com.weldetra.android.prime.onboarding.data

internal val allSteps: List<OnboardingStep> =
  listOf(OnboardingStep.LGP, OnboardingStep.PAYWALL_1, OnboardingStep.PREGNANT_PAYWALL_1, OnboardingStep.PAYWALL_1_BACK, OnboardingStep.PAYWALL_1_V2, OnboardingStep.PAYWALL_2, OnboardingStep.PREGNANT_PAYWALL_2, OnboardingStep.SHOP, OnboardingStep.NEW_PREGNANCY, OnboardingStep.RN)


/**
 * Every entry here also appears in allSteps, and both lists keep the order written.
 */
internal val coreSteps: List<OnboardingStep> =
  listOf(OnboardingStep.LGP, OnboardingStep.PAYWALL_1_V2, OnboardingStep.RN)
