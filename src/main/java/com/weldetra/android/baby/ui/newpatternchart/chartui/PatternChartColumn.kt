package com.weldetra.android.baby.ui.newpatternchart.chartui

import android.text.TextUtils

import com.weldetra.android.trion.data.SimpleDate

data class PatternChartColumn(
    val date: SimpleDate,
    val logItems: List<PatternChartItem>,
    val durationItems: List<PatternChartDuration>,
    val note: String? = null
) {

  /**
   * Check whether this column has content.
   * It checks none empty of logItems, durationItems and note.
   */
  fun hasContent(): Boolean {
    // TextUtils.isEmpty treats a null note as empty, so only a non-empty note counts.
    return logItems.isNotEmpty() || durationItems.isNotEmpty() || !TextUtils.isEmpty(note)
  }

  companion object {
    /**
     * A fixed date with no items and no note, so hasContent() returns false.
     */
    val EMPTY = PatternChartColumn(
        date = SimpleDate.DATE_20130101,
        logItems = emptyList(),
        durationItems = emptyList(),
        note = null
    )
  }


  /**
   * Filter data with [typeFilter], if [includeNote] is true, also keep note.
   */
  fun filter(typeFilter: (PatternChartType) -> Boolean,
             includeNote: Boolean): PatternChartColumn {
    // Builds a new column and leaves this one unchanged. The date is kept even when nothing passes
    // the filter. Duration items are matched on type.
    return PatternChartColumn(
        date = date,
        logItems = logItems.filter { typeFilter(it.type) },
        durationItems = durationItems.filter { typeFilter(it.type) },
        note = if (includeNote) note else null
    )
  }
}
