/*
 * Bundles a day's date label, optional hint and typed detail strings.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

data class PatternChartDailyDetailData(
  val dateStr: String,
  val transitionHint: String?,
  val details: List<Pair<PatternChartType, String>>
) {
  /**
   * Copies with only the pairs whose type passes selector; other fields stay.
   */
  fun filterDetails(selector: (PatternChartType) -> Boolean): PatternChartDailyDetailData {
    return copy(details = details.filter { selector(it.first) })
  }

  companion object {
    val EMPTY = PatternChartDailyDetailData("", null, emptyList())
  }
}
