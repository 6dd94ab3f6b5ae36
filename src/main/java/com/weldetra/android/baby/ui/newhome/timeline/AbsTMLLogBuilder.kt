/*
 * Turns timeline entries into display items: createTMLItems picks a hook by subtype, and each hook
 * returns null unless a subclass overrides it. A built log gets its editor text and source entry
 * set, then is wrapped with the entry's time and baby id; formatRange renders a span given in
 * seconds.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import android.content.Context
import android.content.res.Resources

import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.util.TimeUtil

import java.util.Date

abstract class AbsTMLLogBuilder(val context: Context,
                                               val baby: Baby) : TMLLogBuilder {
  val resources: Resources
    get() = context.resources

  open fun createBabyLog(babyLog: BabyLog): TMLLog? = null

  open fun createFeedLog(babyFeed: BabyFeedData): TMLLog? = null

  override fun createTMLItems(
    item: TimeLineItem,
    babyId: Long,
    getEditableTime: (userId: Long) -> String
  ): List<TMLItem>? {
    // Any subtype other than these three throws rather than being skipped.
    val log = when (item) {
      is BabyLog -> createBabyLog(item)

      is BabyFeedData -> createFeedLog(item)

      is Milestone -> createMilestoneLog(item)

      else -> throw IllegalArgumentException(
                        "unsupported ${item::class.simpleName}")
    }

    // A null log short-circuits the chain, so the method returns null instead of an empty list.
    return log?.also {
      it.editor = getEditableTime(item.actionUserId)
      it.log = item
    }?.run {
      listOf(TMLItem(item.time, this, babyId))
    }
  }

  open fun createMilestoneLog(milestone: Milestone) : TMLLog? = null

  companion object {
    @JvmStatic
    fun formatRange(start: Long, end: Long, res: Resources): String {
      val day = TimeUtil.dayLabel(start)
      // Inputs are epoch seconds, so each is scaled to milliseconds for Date.
      val sTime = timeFormat.format(Date(start * 1000))
      val eTime = timeFormat.format(Date(end * 1000))

      // s to e or s
      val timeRange = if (start != end) res.getString(R.string.to, sTime, eTime) else sTime

      // day time range
      return if (day.isNotEmpty()) "$day $timeRange" else timeRange

    }
  }
}
