/*
 * Hosts PrivacyBottomSheet in a ComposeView with page source fixed to "welcome". On any answer, it
 * first detaches that view from its container, then forwards the agree/decline flag.
 */
package com.weldetra.android.baby.ui.landing

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView

internal class PrivacyBottomSheetContent(
    private val isWelcome: Boolean,
    private val container: ViewGroup,
    private val composeView: ComposeView,
    private val onDismiss: (dismissed: Boolean) -> Unit
) {

  private val pageSource: String = "welcome"

  @Composable
  operator fun invoke() =
    PrivacyBottomSheet(
        isWelcome = isWelcome,
        pageSource = pageSource
    ) {
      container.removeView(composeView)
      onDismiss(it)
    }
}
