package com.weldetra.android.prime.onboarding

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

/**
 * Composable that only renders an empty Text.
 */
private val lambda: @Composable () -> Unit = {
  Text("")
}

/**
 * A Close icon whose content description is "backIcon".
 */
private val lambda2: @Composable () -> Unit = {
  Icon(Icons.Filled.Close, "backIcon")
}
