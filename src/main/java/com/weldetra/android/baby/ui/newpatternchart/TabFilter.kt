/*
 * Predicate that accepts a chart type when any tab in model.tabList selects it, or when allTab
 * selects it while tabList is empty.
 */
package com.weldetra.android.baby.ui.newpatternchart

import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartType
import com.weldetra.android.baby.ui.newpatternchart.chartui.allTab

class TabFilter(private val model: NewPatternChartViewModel) :
  Function1<PatternChartType, Boolean> {
  override fun invoke(type: PatternChartType): Boolean {
    // The fallback is needed because calling any on an empty list would reject every type.
    return if (model.tabList.isNotEmpty()) {
      model.tabList.any {
        it.selector(type)
      }
    } else {
      allTab.selector(type)
    }
  }
}
