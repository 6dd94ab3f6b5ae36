package com.weldetra.android.prime.onboarding.util

/** The sign-in flow the onboarding went through (logged as its flow_id). */
enum class OnboardingType {
  SIGN_IN_GOOGLE, SIGN_IN_EMAIL, SIGN_IN_MOBILE
}
