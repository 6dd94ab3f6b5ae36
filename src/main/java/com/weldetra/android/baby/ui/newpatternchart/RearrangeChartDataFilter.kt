package com.weldetra.android.baby.ui.newpatternchart

import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartType
import com.weldetra.android.baby.ui.newpatternchart.chartui.allTab

/**
 * Filter checking if data type is needed in the daily chart data
 */
class RearrangeChartDataFilter(private val model: NewPatternChartViewModel) :
  Function1<PatternChartType, Boolean> {
  override fun invoke(type: PatternChartType): Boolean {
    // A type is kept when any tab in tabList selects it. With no tabs, the decision falls back to
    // allTab.
    return if (model.tabList.isNotEmpty()) {
      model.tabList.any {
        it.selector(type)
      }
    } else {
      allTab.selector(type)
    }
  }
}
