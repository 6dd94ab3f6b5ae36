/*
 * Handles a chart selection. A null item clears the detail state. A different item first sends an
 * analytics event for its type and then builds its detail on the IO dispatcher, and the result is
 * published to `itemDetailState`. The selection is then recorded in `selectedItem`, so the
 * comparison always sees the previous selection.
 */
package com.weldetra.android.baby.ui.newpatternchart

import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartDuration
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartItem
import com.weldetra.android.baby.ui.newpatternchart.chartui.breastType
import com.weldetra.android.baby.ui.newpatternchart.chartui.bottleType
import com.weldetra.android.baby.ui.newpatternchart.chartui.peeType
import com.weldetra.android.baby.ui.newpatternchart.chartui.pooType
import com.weldetra.android.baby.ui.newpatternchart.chartui.sleepType
import com.weldetra.android.baby.ui.newpatternchart.chartui.solidType
import com.weldetra.log.Blaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NewPatternChartViewModel.loadItemDetailState(item: PatternChartItem?) {
  if (item == null) {
    itemDetailState.value = null
  } else {
    // Tapping the same item again rebuilds and republishes the detail but sends no event.
    if (item != selectedItem) {
      val date = item.date.toString()
      // Types without a branch, such as pumping or temperature, send no event.
      when (item.type) {
        breastType -> {
          item as PatternChartDuration
          val log = item.originalLog as BabyFeedData
          Blaster.logEventWithParams(
            "button_click_log_summary_select_feed_breast",
            "date",
            date,
            "duration",
            (log.breastLeftTime + log.breastRightTime).toString()
          )
        }

        bottleType -> {
          Blaster.logEvent("button_click_log_summary_select_feed_bottle", "date", date)
        }

        solidType -> {
          Blaster.logEvent("button_click_log_summary_select_feed_solid", "date", date)
        }

        peeType, pooType -> {
          Blaster.logEvent("button_click_log_summary_select_diaper", "date", date)
        }

        sleepType -> {
          item as PatternChartDuration
          val log = item.originalLog as BabyLog
          Blaster.logEventWithParams(
            "button_click_log_summary_select_sleep",
            "date",
            date,
            "duration",
            (log.endTimeSeconds - log.time).toString()
          )
        }
      }
    }

    // `buildItemDetail` fetches the solid menu synchronously. The state is assigned only after the
    // block returns.
    itemDetailState.value = withContext(Dispatchers.IO) {
      buildItemDetail(item)
    }
  }
  // This also runs for null, so clearing resets the selection. Selecting the same item afterwards
  // then counts as a change and logs again.
  selectedItem = item
}
