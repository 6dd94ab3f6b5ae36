/*
 * Keeps the pattern chart's reusable composable lambdas as fields of one object, so each is built
 * once and shared by every caller. They draw a chart tab, the play icon and label inside the How
 * to use button, and two faint SAMPLE DATA labels, one coloured from the theme and one with a
 * fixed colour.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.compose.theme.ButtonTextColor
import com.weldetra.android.baby.ui.homeredesign.getBody1Style

internal object ComposableSingletons {
  /**
   * Passes its three arguments unchanged to tabView, so callers supply the tab, its selection
   * state and the click callback.
   */
  internal val tabContent: @Composable (tab: PatternChartTab, selected: Boolean, onTabSelected: () -> Unit) -> Unit =
      { tab, selected, onTabSelected ->
        tabView(tab, selected, onTabSelected)
      }

  // Content of the "How to use" outlined button
  internal val howToUseButtonContent: @Composable RowScope.() -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_play_video_18dp),
        contentDescription = "Play video"
    )
    Spacer(modifier = Modifier.width(4.dp))
    Text(
        text = "How to use",
        modifier = Modifier.wrapContentWidth(),
        style = TextStyle(
            color = ButtonTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    )
  }

  /**
   * Starts from the theme's body1 style and keeps its colour, but sets alpha to 0.2 and overrides
   * size and weight, so the label follows the theme's text colour.
   */
  internal val themedSampleDataLabel: @Composable BoxWithConstraintsScope.() -> Unit = {
    val style = getBody1Style(MaterialTheme.typography)
    Text(
        text = "SAMPLE DATA",
        style = style.copy(
            color = style.color.copy(alpha = 0.2f),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
    )
  }

  /**
   * Same text, size and weight as themedSampleDataLabel, but the colour is fixed at RGB 51, 51, 51
   * with alpha 0.2 and does not follow the theme.
   */
  internal val sampleDataLabel: @Composable BoxWithConstraintsScope.() -> Unit = {
    Text(
        text = "SAMPLE DATA",
        style = TextStyle(
            color = Color(51, 51, 51).copy(alpha = 0.2f),
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )
    )
  }
}
