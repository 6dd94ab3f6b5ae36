package com.weldetra.android.prime.onboarding

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Being private to this file, it doesn't clash with the same-named lambda in this package.
 */
private val lambda: @Composable () -> Unit = {
  Text("")
}
