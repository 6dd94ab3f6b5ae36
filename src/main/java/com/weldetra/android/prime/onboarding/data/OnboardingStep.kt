/*
 * Names every onboarding step and keeps two fixed, ordered subsets of them for internal use.
 * allSteps holds the last ten constants of the enum in declaration order, from LGP to RN.
 */
package com.weldetra.android.prime.onboarding.data

internal val allSteps: List<OnboardingStep> =
  listOf(OnboardingStep.LGP, OnboardingStep.PAYWALL_1, OnboardingStep.PREGNANT_PAYWALL_1, OnboardingStep.PAYWALL_1_BACK, OnboardingStep.PAYWALL_1_V2, OnboardingStep.PAYWALL_2, OnboardingStep.PREGNANT_PAYWALL_2, OnboardingStep.SHOP, OnboardingStep.NEW_PREGNANCY, OnboardingStep.RN)


/**
 * coreSteps is a three-step subset of allSteps and keeps the same relative order.
 */
internal val coreSteps: List<OnboardingStep> =
  listOf(OnboardingStep.LGP, OnboardingStep.PAYWALL_1_V2, OnboardingStep.RN)

/** The onboarding steps by name; a step info's step id names one of these. */
enum class OnboardingStep {
  NAME, BIRTHDAY, EMAIL, PASSWORD, LAST_PREGNANCY_DATE, CHOOSE_JOURNEY_SCREEN, TTC_DATE, NON_TTC,
  CYCLE_LENGTH, NEXT, SURVEY, INTRO, AUTO_PLAY_VIDEO, PRE_PAYWALL_RATING, MULTI_SURVEY,
  MULTI_SELECTOR, PAYWALL_V3, LGP, PAYWALL_1, PREGNANT_PAYWALL_1, PAYWALL_1_BACK, PAYWALL_1_V2,
  PAYWALL_2, PREGNANT_PAYWALL_2, SHOP, NEW_PREGNANCY, RN
}
