package com.weldetra.android.prime.onboarding.glow

/**
 * The birth control values the non-TTC step stores, one for each entry of R.array.birth_control
 * (its indexes).
 */
object BirthControl {
  val values: List<Int> = listOf(0, 1, 2, 3, 4)
}
