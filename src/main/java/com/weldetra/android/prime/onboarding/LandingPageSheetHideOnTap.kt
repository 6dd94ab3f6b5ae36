package com.weldetra.android.prime.onboarding

import androidx.compose.material.ModalBottomSheetState

/** Hides the landing bottom sheet */
internal suspend fun hideLandingSheetOnTap(sheetState: ModalBottomSheetState) {
  // Suspends until hidden; a cancelled caller can leave the sheet partly open.
  sheetState.hide()
}
