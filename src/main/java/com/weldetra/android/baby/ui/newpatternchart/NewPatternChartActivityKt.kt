/*
 * Composition local for a TutorialClick; without a provider, composables get a default handler
 * that does nothing.
 */
package com.weldetra.android.baby.ui.newpatternchart

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalTutorialClick: ProvidableCompositionLocal<NewPatternChartActivity.TutorialClick> =
  compositionLocalOf { NewPatternChartActivity.TutorialClick { } }
