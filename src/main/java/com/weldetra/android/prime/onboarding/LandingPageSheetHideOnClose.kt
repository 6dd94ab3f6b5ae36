package com.weldetra.android.prime.onboarding

import androidx.compose.material.ModalBottomSheetState

/** Hides the landing bottom sheet */
internal suspend fun hideLandingSheetOnClose(sheetState: ModalBottomSheetState) {
  // Suspends until the sheet is hidden; it stops if cancelled first.
  sheetState.hide()
}
