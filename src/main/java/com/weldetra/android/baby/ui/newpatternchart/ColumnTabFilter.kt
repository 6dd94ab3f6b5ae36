/*
 * Predicate that accepts a chart type when any tab in model.tabList selects it, or when allTab
 * selects it if tabList is empty.
 */
package com.weldetra.android.baby.ui.newpatternchart

import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartType
import com.weldetra.android.baby.ui.newpatternchart.chartui.allTab

/**
 * Filter for [PatternChartColumn.filter] containing tab selector per type
 */
class ColumnTabFilter(private val model: NewPatternChartViewModel) :
  Function1<PatternChartType, Boolean> {
  override fun invoke(type: PatternChartType): Boolean {
    // Calling any on an empty tabList would reject every type, so the check falls back to allTab.
    return if (model.tabList.isNotEmpty()) {
      model.tabList.any {
        it.selector(type)
      }
    } else {
      allTab.selector(type)
    }
  }
}
