/*
 * Handles a tap on one growth-chart tile. It opens GrowthActivity from the fragment for the
 * holder's chart index and clears that chart's unread state. It then logs an analytics event, but
 * only for indices 0 to 2.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import android.view.View
import com.weldetra.android.baby.ui.chart.GrowthActivity
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.log.Blaster

class ChartHolderClickListener(private val fragment: AnalysisTabFragment,
                               private val holder: AnalysisTabFragment.ChartHolder) :
  OnSingleClickListener() {
  override fun onSingleClick(v: View) {
    val activity = fragment.activity
    // Request code 10400 routes the result back to the fragment's onActivityResult.
    fragment.startActivityForResult(GrowthActivity.createIntent(
      activity, holder.index, "home_analysis"), 10400)
    fragment.viewModel.clearChartUnread(holder.index)
    when (holder.index) {
      0 -> Blaster.logEvent("button_click_home_growth_chart_weight", null)
      1 -> Blaster.logEvent("button_click_home_growth_chart_height", null)
      2 -> Blaster.logEvent("button_click_home_growth_chart_headcirc", null)
    }
  }
}
