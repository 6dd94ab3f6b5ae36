package com.weldetra.android.baby.ui.newpatternchart

import com.weldetra.android.trion.data.SimpleDate

/**
 * Builds the chart column for date from the items of that day.
 */
fun NewPatternChartViewModel.buildChartColumn(
  date: SimpleDate,
  columnWidth: Long,
  items: List<Any>
) =
  getPatternChartColumn(app, date, columnWidth, items, dayMillis, true)
