/*
 * Renders the pattern analysis card inside the shared Pattern card frame, with the subtitle
 * cleared. The card shows a 160dp-tall chart thumbnail filled from the current uiState. A null
 * state gives empty lists. Tapping the card opens NewPatternChartActivity on allTab, passing
 * pageSource along.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.graphics.Insets
import com.weldetra.android.baby.ui.newhome.timeline.TMLPattern
import com.weldetra.android.baby.ui.newpatternchart.NewPatternChartActivity
import com.weldetra.android.baby.ui.newpatternchart.chartui.allTab
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartThumbnailView

class TMLCardPatternAnalysis(context: Context) : TMLCardOutput<TMLPattern>(context) {

  @Composable
  override fun CardView() {
    CardWrapper(CardType.Pattern.apply {
      // This is set on every composition, so the frame shows no subtitle text whatever value
      // wrapData held before.
      wrapData.subTitle = ""
    }, onClick = {
      val intent = NewPatternChartActivity.createIntent(context, allTab, pageSource)
      context?.startActivity(intent)
    }) {
      PatternChartThumbnailView(
        modifier = Modifier
          .fillMaxWidth()
          .height(160.dp),
        verticalPadding = 160.dp,
        chartHeaderData = uiState.value?.chartHeaderData ?: listOf(),
        chartData = uiState.value?.chartData ?: listOf(),
        firstDayOfTheWeek = uiState.value?.chartSampleSize ?: -1,
        showPickerAtTimeWhichIsInEpochSeconds = uiState.value?.logTime
          ?: (System.currentTimeMillis() / 1000).toLong(),
        pickerPadding = Insets.of(40, 0, 15, 0)
      )
    }
  }
}
