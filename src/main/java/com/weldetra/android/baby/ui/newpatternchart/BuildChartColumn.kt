/*
 * Builds the chart column for one date by passing the model's application, dayMillis and true to
 * getPatternChartColumn.
 */
package com.weldetra.android.baby.ui.newpatternchart

import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.trion.data.SimpleDate

fun NewPatternChartViewModel.buildChartColumn(
  date: SimpleDate,
  columnWidth: Long,
  items: List<TimeLineItem>
) =
  getPatternChartColumn(application, date, columnWidth, items, dayMillis, true)
