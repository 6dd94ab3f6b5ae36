/*
 * Shows the solid analysis card on the timeline: CardView wraps the chart in the Analysis card
 * frame and opens SolidAnalysisActivity on tap. SolidChartView embeds an inflated Android layout
 * through AndroidView, inflating it once in factory and filling it in update from uiState with the
 * meal total, the meals-per-day average and one count per Reaction.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.Reaction
import com.weldetra.android.baby.ui.dailyLog.solid.analysis.SolidAnalysisActivity
import com.weldetra.android.baby.ui.homeredesign.getBody1Style
import com.weldetra.android.baby.ui.newhome.timeline.TMLSolidAnalysis

class TMLCardSolidAnalysis(
    context: Context
) : TMLCardOutput<TMLSolidAnalysis>(context) {

  @Composable
  override fun CardView() {
    // The subtitle is written into the CardType.Analysis object before CardWrapper reads it.
    CardType.Analysis.wrapData.subTitle = "· Solid analysis"
    CardWrapper(
        cardType = CardType.Analysis,
        onClick = {
          context?.startActivity(
              SolidAnalysisActivity.createIntent(context, uiState.value?.logWeek
                  ?: -1, pageSource))
        },
        content = {
          SolidChartView()
        })
  }

  @Composable
  fun SolidChartView() {
    // The theme body color is read during composition and applied by hand, because the inflated
    // views do not follow Compose theming.
    val textColor = getBody1Style(MaterialTheme.typography).color.toArgb()
    AndroidView(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        factory = {
          val container = LayoutInflater.from(it).inflate(R.layout.tml_solid_analysis_card, null)
          container.findViewById<TextView>(R.id.countAverage).setTextColor(textColor)
          container.findViewById<TextView>(R.id.countTotal).setTextColor(textColor)
          container
        },
        update = {
          if (uiState.value != null && uiState.value!!.data != null) {
            // With no state or no data, update leaves the views showing whatever they last held.
            val data = uiState.value!!.data!!
            val total = data.logs.size
            // Integer division, e.g. 10 logs over 3 categories gives 3; a zero or negative
            // categoryCount gives 0 instead of dividing by zero.
            val per = if (data.categoryCount <= 0) 0 else data.logs.size / data.categoryCount
            // Every Reaction value gets an entry in declaration order, and the map keeps that
            // order for the loop below.
            val entries = Reaction.values().map { it to (0) }.toMap().mapValues { entry ->
              data.getReactionCount(entry.key)
            }

            it.context ?: return@AndroidView
            val countTotal = it.findViewById<TextView>(R.id.countTotal)
            val countAverage = it.findViewById<TextView>(R.id.countAverage)
            val reactionsContainer = it.findViewById<GridLayout>(R.id.reactionsContainer)
            val data1 = SpannableString(it.context.resources.getQuantityString(R.plurals._meals, total, total))
            // Span ends come from the number's digit count, e.g. a total of 12 enlarges and bolds
            // the first two characters, so the plural text must begin with the number.
            data1.setSpan(RelativeSizeSpan(1.7142857f), 0, total.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            data1.setSpan(StyleSpan(Typeface.BOLD), 0, total.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            countTotal.text = data1

            val data2 = SpannableString(it.context.resources.getQuantityString(R.plurals._meals_per_day, per, per))
            data2.setSpan(RelativeSizeSpan(1.7142857f), 0, per.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            data2.setSpan(StyleSpan(Typeface.BOLD), 0, per.toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            countAverage.text = data2

            // Grid children are matched to reactions by position, so the layout needs at least as
            // many children as Reaction has values.
            var index = 0
            entries.keys.forEach { key ->
              val item = reactionsContainer.getChildAt(index++)
              item.findViewById<ImageView>(R.id.icon).setImageResource(key.iconRes)
              val count = item.findViewById<TextView>(R.id.count)
              val name = item.findViewById<TextView>(R.id.name)
              // The count reads as X and the number, e.g. X 4.
              count.text = "X ${entries[key]}"
              name.text = it.context.getString(key.labelRes)
              count.setTextColor(textColor)
              name.setTextColor(textColor)
            }
          }
        })
  }
}
