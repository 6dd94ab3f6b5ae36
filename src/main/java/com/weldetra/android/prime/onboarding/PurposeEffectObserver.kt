package com.weldetra.android.prime.onboarding

/** Told when the welcome consent popup has been answered. */
fun interface PurposeEffectObserver {
  operator fun invoke(answered: Boolean)
}
