package com.weldetra.android.freeway.onboarding

import androidx.compose.ui.graphics.Color

/**
 * Colours of one app's onboarding promotion page: the gradient of the step buttons, dividers and
 * circles, the page background, the accent of the product card and the step labels.
 */
open class UiRes(
  val progressBarColors: List<Color>,
  val bgColor: Color,
  val switchBoxColor: Color,
  val checkBoxColor: Color
)
