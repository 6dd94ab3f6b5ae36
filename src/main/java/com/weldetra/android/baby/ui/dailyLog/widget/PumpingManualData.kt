/*
 * Holds an entry's fields with defaults and turns a subset of them into a JSON string.
 */
package com.weldetra.android.baby.ui.dailyLog.widget

import com.weldetra.android.trion.data.SimpleDate
import org.json.JSONObject

data class PumpingManualData(
  val beginDate: SimpleDate = SimpleDate.now(),
  val beginTime: Long = 0,
  val duration: Int = 0,
  val leftAmount: String = "Enter",
  val rightAmount: String = "Enter",
  val totalAmount: String = "Choose",
  val note: String = "",
  val promoCardUrl: String = ""
) {
  /**
   * Only name, note and duration are written to the JSON.
   */
  fun toJson(name: String) = JSONObject().apply {
    put("name", name)
    put("note", note)
    // Duration is multiplied by 60, so 5 is written as 300.
    put("duration", duration * 60)
  }.toString()
}
