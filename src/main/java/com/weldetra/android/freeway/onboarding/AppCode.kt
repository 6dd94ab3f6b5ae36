package com.weldetra.android.freeway.onboarding

/** The app a promotion page is shown in. */
enum class AppCode {
  EMMA
}
