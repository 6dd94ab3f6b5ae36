/*
 * A fixed UiRes color set: two progress bar colors, plus the background, switch box and check box
 * colors.
 */
package com.weldetra.android.freeway.onboarding

import androidx.compose.ui.graphics.Color

object GlowUI : UiRes(
    progressBarColors = listOf(
        Color(0xFF6673E2),
        Color(0xFFF19AFF)
    ),
    bgColor = Color(0xFFA184EF),
    switchBoxColor = Color(0xFF5B62D2),
    checkBoxColor = Color(0xFF8A7EEA)
)
