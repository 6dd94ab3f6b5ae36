/*
 * Renders the symptom insight card, where tapping the card or either of its two icon rows opens
 * the symptoms comparative data for the current week.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import androidx.compose.runtime.Composable
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.ui.newhome.timeline.TMLSymptomInsight

class TMLCardSymptomInsight(context: Context) : TMLInsightCard<TMLSymptomInsight>(context) {

  @Composable
  override fun CardView() {
    // The subtitle is written onto CardType.Insight itself, not this card, each time CardView
    // composes and before CardWrapper runs.
    CardType.Insight.wrapData.subTitle = " · Symptoms"

    CardWrapper(
      cardType = CardType.Insight,
      onClick = {
        openComparativeData(
          ComparativeDataType.SYMPTOMS,
          uiState.value?.week,
        )
      }
    ) {
      val freeType = uiState.value?.freeType
      // When uiState has no value, both rows get empty icon lists.
      LeftAndRightContent(
        type = freeType,
        onClick = {
          openComparativeData(
            ComparativeDataType.SYMPTOMS,
            uiState.value?.week,
          )
        },
        leftContent = {
          RowIconView(icons = uiState.value?.data ?: emptyList())
        },
        rightContent = {
          RowIconView(icons = uiState.value?.glowData ?: emptyList())
        },
      )

      // A week of -1 is passed when uiState has no value.
      TipView(
        week = uiState.value?.week ?: -1
      )
    }
  }
}
