package com.weldetra.android.prime.onboarding.glow

/**
 * The app purposes the journey step stores (its option indexes; OnboardingManager.getJourney
 * tells purpose 3 from the others).
 */
object UserPurpose {
  val purposes: List<Int> = listOf(0, 1, 2, 3)
}
