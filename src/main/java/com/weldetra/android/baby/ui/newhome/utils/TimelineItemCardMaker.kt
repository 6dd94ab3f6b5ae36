package com.weldetra.android.baby.ui.newhome.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.ui.newhome.datamanager.MilestoneDataManager
import com.weldetra.android.baby.util.TimeUtil
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TimelineItemCardMaker(
  private val app: Context,
  private val gson: Gson,
  private val babyInfoDataManger: BabyInfoDataManager,
  private val milestoneDataManager: MilestoneDataManager,
  private val solidMenuFactory: SolidMenuFactory
) {

  /**
   * Zero forces the first formatTimeAgo call to take the current time.
   */
  private var lastRefreshTime: Long = 0L

  @SuppressLint("ConstantLocale")
  private val dateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())

  fun getBabyName(item: TimeLineItem): String {
    return babyInfoDataManger.babyAndRelationsView.value?.get(item.babyId)?.baby?.firstName ?: ""
  }

  /**
   * Returns the date label with the time (or time range), or only the time (or time range)
   * when the date label is empty.
   */
  fun getTimeRanges(startTime: Long, endTime: Long, resources: Resources): Pair<CharSequence, String?> {
    val date: CharSequence = TimeUtil.dayLabel(startTime)
    // startTime and endTime are epoch seconds, so 1_700_000_000 becomes 1_700_000_000_000 ms here.
    var start = dateFormat.format(Date(startTime * 1000))
    val end = dateFormat.format(Date(endTime * 1000))
    // Equal start and end show a single time instead of a range.
    if (startTime != endTime) {
      start = resources.getString(R.string.to, start, end)
    }
    // With no date label the time moves to the first slot and the second is null.
    return if (date.isEmpty()) {
      Pair(start, null)
    } else {
      Pair(date, start)
    }
  }

  /**
   * Time elapsed since [timestamp] (in seconds), or null when it is more than a day.
   */
  fun formatTimeAgo(timestamp: Long): String? {
    val now = System.currentTimeMillis()
    // The reference time only advances when it is more than a minute old, so labels built within
    // the same minute share one "now".
    if (lastRefreshTime < now - 60_000) {
      lastRefreshTime = now
    }
    val diffTS = lastRefreshTime - timestamp * 1000
    // 24 * 3600000 = 86_400_000 ms, one day.
    if (diffTS > 24 * 3600000) return null
    return TimeUtil.formatElapsed(
      diffTS / 1000,
      app,
      R.plurals._hour_h,
      R.plurals._mins,
      R.plurals._mins
    )
  }
}
