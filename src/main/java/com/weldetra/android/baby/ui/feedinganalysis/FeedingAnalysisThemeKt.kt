/*
 * Declares composition locals whose defaults supply the feeding palette and typography when no
 * provider overrides them.
 */
@file:JvmName("FeedingAnalysisThemeKt")

package com.weldetra.android.baby.ui.feedinganalysis

import androidx.compose.runtime.staticCompositionLocalOf

val LocalFeedingTypography = staticCompositionLocalOf {
    FeedingAnalysisTypography()
}
val LocalFeedingColors = staticCompositionLocalOf {
    FeedingAnalysisColors()
}
