/*
 * Renders the milestone insight card in Compose, inside the shared Insight card frame. A two-line
 * text block sits beside a stroke circle, with a tip row below them. All values come from the
 * current uiState value. A null state or null field falls back to empty text, a percentage of 0 or
 * week -1. Tapping the card opens the MILESTONE comparative data screen for the same week that
 * TipView receives.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.ui.newhome.timeline.TMLMilestoneInsight

class TMLCardMilestoneInsight(context: Context) : TMLInsightCard<TMLMilestoneInsight>(context) {

  @Composable
  override fun CardView() {
    // The subtitle is written into CardType.Insight's own wrapData before it is handed to
    // CardWrapper, so it is set again on every composition.
    CardWrapper(CardType.Insight.apply {
      wrapData.subTitle = " · Milestone"
    }, onClick = {
      openComparativeData(ComparativeDataType.MILESTONE, uiState.value?.week ?: -1)
    }) {
      Row(Modifier
        .padding(bottom = 10.dp)
        .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Both lines go into one annotated Text with their own styles. The weight of 1f gives the
        // text all the row width that the circle leaves.
        Text(text = buildAnnotatedString {
          withStyle(SpanStyle(fontSize = 14.sp, fontWeight = FontWeight.Normal)) {
            append(uiState.value?.line1Str ?: "")
          }
          withStyle(SpanStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)) {
            // The leading newline puts line2 below line1 in the same Text. When line2Str is null,
            // an empty second line is still added.
            append("\n${uiState.value?.line2Str ?: ""}")
          }
        }, modifier = Modifier.weight(1f))
        // The percentage is drawn against a maximum of 100, so a value of 45 fills 45 of 100 parts
        // of the circle.
        StrokeCircleView(uiState.value?.percentage ?: 0, 100)
      }

      TipView(uiState.value?.week ?: -1)
    }
  }
}
