/*
 * Turns a stored feed record into a smart pump timeline log, and returns null for any other feed
 * type. It reads the start time, duration, and left, right and total volumes from the record, then
 * formats a time range for the header. It builds one content line: the pumping label followed by
 * either the duration in minutes or the total volume, with any positive per-side volumes in
 * parentheses. The resulting entry carries no day count, remaining count or description.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context
import com.weldetra.android.baby.R
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType

class TMLLogSmartPumpBuilder(
    context: Context,
    baby: Baby
) : AbsTMLLogBuilder(context, baby) {
  override fun createFeedLog(babyFeed: BabyFeedData): TMLLog? {
    // Only smart pump feeds (type 7) produce a log here
    if (babyFeed.feedType != 7) {
      return null
    }

    val startMillis = babyFeed.time
    // The end is the start plus the pump duration in seconds.
    val endMillis = babyFeed.time + babyFeed.pumpDurationSec

    val resources = context.resources
    val datetime =
        formatRange(startMillis, endMillis, resources)
    val prefs = LocalPrefs(context)
    val totalAmount = babyFeed.pumpTotalVolumeMl
    val rightAmount = babyFeed.pumpRightVolumeMl
    val leftAmount = babyFeed.pumpLeftVolumeMl
    val totalDuration = babyFeed.pumpDurationSec
    // Integer division drops partial minutes. For example, 125 seconds gives 2, and anything under
    // 60 gives 0.
    val durationMinutes = (totalDuration / 60).toInt()
    val name = resources.getString(TMLCardLogType.PUMPING.labelRes)
    val note = babyFeed.notes

    val sb = StringBuilder()
    // With no positive total, the duration is shown instead. A zero-minute duration leaves only ":
    // " after the label.
    if (totalAmount <= 0) {
      val totalDurationStr =
          if (durationMinutes <= 0) ""
          else resources.getQuantityString(R.plurals.n_minutes, durationMinutes, durationMinutes)
      sb.append(":").append(" $totalDurationStr")
    } else {
      val totalVolStr = prefs.formatMilkDisplay(totalAmount)
      sb.append("total: $totalVolStr")
      if (leftAmount > 0 || rightAmount > 0) {
        sb.append(" (")
        if (leftAmount > 0) {
          sb
              .append(
                  resources.getString(
                      R.string.eb_n_left_side,
                      prefs.formatMilkDisplay(leftAmount)
                  )
              )
        }

        if (rightAmount > 0) {
          // The comma separator appears only when both sides are shown. With only a right volume,
          // the parentheses hold just the right-side text.
          if (leftAmount > 0) {
            sb.append(", ")
          }

          sb
              .append(
                  resources.getString(
                      R.string.eb_n_right_side,
                      prefs.formatMilkDisplay(rightAmount)
                  )
              )
        }

        sb.append(")")
      }
    }

    // This is true only when both side volumes are negative, so a zero or positive value on either
    // side keeps the flag false.
    val showEditAmount = leftAmount < 0 && rightAmount < 0
    val content = "$name $sb"

    return TMLLogSmartPump(
        id = babyFeed.uuid,
        type = TMLCardLogType.PUMPING,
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
