/*
 * Exposes the feeding colours and typography from composition locals, so reads must happen inside
 * composition.
 */
package com.weldetra.android.baby.ui.feedinganalysis

import androidx.compose.runtime.Composable

object FeedingAnalysisTheme {
    val colors: FeedingAnalysisColors
        @Composable
        get() = LocalFeedingColors.current
    val typography: FeedingAnalysisTypography
        @Composable
        get() = LocalFeedingTypography.current
}
