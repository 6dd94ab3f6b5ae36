/*
 * Draws a timeline analysis card with up to three growth charts, one for each of the first, second
 * and third chart data in the card's state, and opens GrowthActivity when the card is tapped. Each
 * chart is an inflated classic view hosted by AndroidView: the factory builds a ChartHolder for
 * that slot once, and the update block binds the latest data into it on each recomposition.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import androidx.core.util.isNotEmpty
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.chart.GrowthActivity
import com.weldetra.android.baby.ui.newhome.timeline.TMLGrowth
import com.weldetra.android.baby.ui.newhome.timeline.output.GrowthChartData

class TMLCardGrowthAnalysis(context: Context) : TMLCardOutput<TMLGrowth>(context) {
  /**
   * These are written in the factory blocks and read in the update blocks; a null holder makes
   * update skip binding.
   */
  private var firstChartHolder: ChartHolder? = null
  private var secondChartHolder: ChartHolder? = null
  private var thirdChartHolder: ChartHolder? = null

  /**
   * A slot with no baby logs or no percentile lines gets no chart view at all.
   */
  private fun hasChartData(data: GrowthChartData) =
    data.babyLogs.isNotEmpty() && data.percentileLines.isNotEmpty()

  @Composable
  override fun CardView() {
    val headerData = CardType.Analysis.wrapData
    headerData.subTitle = "\u00B7 Growth chart"

    CardWrapper(CardType.Analysis, {
      // Requires context to be an Activity; request code 10003 marks the result that comes back
      // from the growth screen.
      val intent = GrowthActivity.createIntent(context, 0, pageSource)
      (context as Activity).startActivityForResult(intent, 10003)
    }) {
      AnalysisGrowthView()
    }
  }

  @Composable
  fun AnalysisGrowthView() {
    val isNightTheme = !MaterialTheme.colors.isLight
    // Throws if the state, its data or this slot is null. The night flag is captured once, when
    // the holder is built.
    if (hasChartData(uiState.value?.data?.first!!)) {
      // The holder here gets slot index 0; the second and third blocks pass 1 and 2.
      AndroidView(factory = { ctx ->
        val view = LayoutInflater.from(ctx).inflate(R.layout.home_growth_chart_item, null)
        firstChartHolder =
          ChartHolder(pageSource, context, isNightTheme, 0).apply {
            chartView = view
            bindViews()
          }
        view
      }, modifier = Modifier
        .padding(top = 8.dp)
        .height(100.dp), update = {
        firstChartHolder?.bindChart(it, uiState.value?.data?.first!!)
      })
    }

    if (hasChartData(uiState.value?.data?.second!!)) {
      AndroidView(factory = { ctx ->
        val view = LayoutInflater.from(ctx).inflate(R.layout.home_growth_chart_item, null)
        secondChartHolder =
          ChartHolder(pageSource, context, isNightTheme, 1).apply {
            chartView = view
            bindViews()
          }
        view
      }, modifier = Modifier
        .padding(top = 8.dp)
        .height(100.dp), update = {
        secondChartHolder?.bindChart(it, uiState.value?.data?.second!!)
      })
    }

    if (hasChartData(uiState.value?.data?.third!!)) {
      AndroidView(factory = { ctx ->
        val view = LayoutInflater.from(ctx).inflate(R.layout.home_growth_chart_item, null)
        thirdChartHolder =
          ChartHolder(pageSource, context, isNightTheme, 2).apply {
            chartView = view
            bindViews()
          }
        view
      }, modifier = Modifier
        .padding(top = 8.dp)
        .height(100.dp), update = {
        thirdChartHolder?.bindChart(it, uiState.value?.data?.third!!)
      })
    }
  }
}
