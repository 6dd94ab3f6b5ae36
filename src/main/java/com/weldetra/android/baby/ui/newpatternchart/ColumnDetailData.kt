/*
 * Looks up one column's cached detail data and keeps only the detail types that DetailTabFilter
 * accepts for the current tab.
 */
package com.weldetra.android.baby.ui.newpatternchart

import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartDailyDetailData

/**
 * Filters detail data by the selected tab.
 */
class ColumnDetailData(
  private val model: NewPatternChartViewModel,
  private val index: Int
) {
  fun compute(): PatternChartDailyDetailData? {
    val detailData = model.detailCache[index]
    // Returns null when detailCache has no entry for index; FilterColumnByTab then stores EMPTY.
    return detailData?.filterDetails(DetailTabFilter(model, detailData))
  }
}
