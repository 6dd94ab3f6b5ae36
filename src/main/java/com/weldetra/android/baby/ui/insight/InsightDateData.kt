/*
 * Holds a day header's date and item count for InsightDate to display.
 */
package com.weldetra.android.baby.ui.insight

import com.weldetra.android.trion.data.SimpleDate

data class InsightDateData(
  val date: SimpleDate,
  val count: Int
): InsightItem {
  override fun toString(): String {
    return "InsightDateData(date=$date, count=$count)"
  }
}
