package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context
import com.weldetra.android.baby.R
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import format.TimeRangeFormatter

class TMLLogSmartPumpBuilder(
    context: Context,
    baby: Baby
) : AbsTMLLogBuilder(context, baby) {
  override fun buildLog(babyFeed: BabyFeedData): TMLLog? {
    // Only smart pump feeds (type 7) produce a log here
    if (babyFeed.feedType() != 7) {
      return null
    }

    val startMillis = babyFeed.startTime()
    // The end is computed from start plus duration. For example, a start of 1,000,000 with a
    // duration of 600,000 gives an end of 1,600,000.
    val endMillis = babyFeed.startTime() + babyFeed.duration()

    val resources = context.resources
    val datetime =
        TimeRangeFormatter.formatRange(startMillis, endMillis, resources)
    val prefs = LocalPrefs(context)
    val totalAmount = babyFeed.totalAmount()
    val rightAmount = babyFeed.rightAmount()
    val leftAmount = babyFeed.leftAmount()
    val totalDuration = babyFeed.totalDuration()
    // Integer division truncates. 150 becomes 2, and anything under 60 becomes 0, which gives
    // empty duration text.
    val durationMinutes = (totalDuration / 60).toInt()
    val name = babyFeed.name()
    val note = babyFeed.note()

    val sb = StringBuilder()
    // Without a positive total, only the duration follows ":". Under a minute, the content ends in
    // ": " with nothing after it.
    if (totalAmount <= 0) {
      val totalDurationStr =
          if (durationMinutes <= 0) ""
          else resources.getQuantityString(R.plurals.n_minutes, durationMinutes, durationMinutes)
      sb.append(":").append(" $totalDurationStr")
    } else {
      val totalVolStr = prefs.formatVolume(totalAmount)
      sb.append("total: $totalVolStr")
      // The parenthesised side breakdown appears only if a side is positive. The comma appears
      // only when both sides are shown.
      if (leftAmount > 0 || rightAmount > 0) {
        sb.append(" (")
        if (leftAmount > 0) {
          sb
              .append(
                  resources.getString(
                      R.string.eb_n_left_side,
                      prefs.formatVolume(leftAmount)
                  )
              )
        }

        if (rightAmount > 0) {
          if (leftAmount > 0) {
            sb.append(", ")
          }

          sb
              .append(
                  resources.getString(
                      R.string.eb_n_right_side,
                      prefs.formatVolume(rightAmount)
                  )
              )
        }

        sb.append(")")
      }
    }

    // Editing is offered only when both side amounts are negative. A zero on either side hides it.
    val showEditAmount = leftAmount < 0 && rightAmount < 0
    val content = "$name $sb"

    return TMLLogSmartPump(
        id = babyFeed.feedId(),
        type = TMLCardLogType.SMART_PUMP,
        content = content,
        datetime = datetime,
        desc = null,
        note = note,
        todayNth = null,
        todayRemainingLogs = null,
        showEditAmount = showEditAmount
    )
  }
}
