/*
 * Wraps the price panel in a full-width Surface with 8dp elevation and passes every argument
 * unchanged and in order to a new PremiumPriceButtonContent, then draws it. As an
 * AnimatedVisibilityScope extension, it can only be called inside that scope.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import android.app.Activity
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

@Composable
fun AnimatedVisibilityScope.PremiumPriceButtonSurface(
  viewModel: PremiumPriceButtonBaseViewModel,
  backgroundColor: State<Color>,
  plans: List<PremiumPlan>,
  maxLines: Int,
  highlight: AnnotatedString,
  title: String,
  primaryColor: String,
  secondaryColor: String,
  daysLeft: Int,
  expandedState: MutableState<Boolean>,
  analyticsParams: Map<String, String>,
  activity: Activity,
  accentColor: String,
  accentTextColor: String,
  selectedIndex: State<Int>,
  coroutineScope: CoroutineScope,
  selectedIndexState: MutableState<Int>,
) {
  Surface(
    modifier = Modifier
      .fillMaxWidth(),
    elevation = 8.dp,
  ) {
    // A new PremiumPriceButtonContent is built on each recomposition. It holds no remembered
    // state, so selection, expansion and colours persist only through the State and MutableState
    // arguments.
    PremiumPriceButtonContent(
      viewModel, backgroundColor, plans, maxLines, highlight, title, primaryColor, secondaryColor,
      daysLeft, expandedState, analyticsParams, activity, accentColor, accentTextColor,
      selectedIndex, coroutineScope, selectedIndexState,
    ).Content()
  }
}
