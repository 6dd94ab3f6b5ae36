package com.weldetra.android.prime.onboarding

import androidx.compose.material.ModalBottomSheetState

/** Hides the landing bottom sheet */
internal suspend fun hideLandingSheetOnDismiss(sheetState: ModalBottomSheetState) {
  // Suspends until the sheet is hidden; cancelling the calling coroutine interrupts it.
  sheetState.hide()
}
