/*
 * Refreshes one column's displayed state for the current tab. It filters the cached column and its
 * detail data on Dispatchers.Default and writes the results into columnState, headerState and
 * detailState.
 */
package com.weldetra.android.baby.ui.newpatternchart

import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartDailyDetailData
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartHeaderData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Filters column data type by selected tab.
 * Also updates header data.
 * @param index column index
 */
class FilterColumnByTab(
  private val model: NewPatternChartViewModel,
  private val index: Int
) {
  suspend fun run() {
    // Only the filtering runs on Dispatchers.Default; the state writes that follow run back in the
    // caller's context.
    val column = withContext(Dispatchers.Default) {
      ColumnFilteredChartData(model, index).compute()
    }
    // Column and header are stored before detail filtering starts, so they can update before
    // detailState does.
    model.columnState[index] = column
    model.headerState[index] = PatternChartHeaderData(
      column.date, model.buildHeaderItems(column.date, column)
    )

    val data = withContext(Dispatchers.Default) {
      ColumnDetailData(model, index).compute()
    }
    model.detailState[index] = data ?: PatternChartDailyDetailData.EMPTY
  }
}
