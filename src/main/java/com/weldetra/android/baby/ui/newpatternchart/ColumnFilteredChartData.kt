/*
 * Builds the displayed chart column for one index from columnCache, filters it by the selected
 * tab, and falls back to PatternChartColumn.EMPTY when the cache has no entry.
 */
package com.weldetra.android.baby.ui.newpatternchart

import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartColumn
import com.weldetra.android.baby.ui.newpatternchart.chartui.allTab

/**
 * Filters column daily data by the selected tab.
 */
class ColumnFilteredChartData(private val model: NewPatternChartViewModel, private val index: Int) {
  fun compute(): PatternChartColumn {
    val column = model.columnCache[index]
    // The all tab filters with ColumnTabFilter and rearranges the data; any other tab uses its own
    // selector and does not rearrange.
    return if (model.getSelectedTab() == allTab) {
      column?.filter(
        filter = ColumnTabFilter(model),
        isRearranged = true
      )
    } else {
      column?.filter(model.getSelectedTab().selector, false)
    } ?: PatternChartColumn.EMPTY
  }
}
