package com.weldetra.android.baby.ui.newhome.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.ui.newhome.cards.CardType
import com.weldetra.android.baby.ui.newhome.cards.DailyLogCard
import com.weldetra.android.baby.ui.newhome.timeline.*
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLog
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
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

  /**
   * Makes the timeline cards of [items] (baby logs, feeds, milestones) into [itemCards], keyed by
   * card id, and records each item's card ids in [logUuid2CardIds]. Each card shows what the
   * timeline's log builders make of the item; items of babies not loaded yet are skipped.
   */
  fun makeCards(
    items: List<Any>,
    itemCards: MutableMap<String, BaseCard.CardItem>,
    logUuid2CardIds: MutableMap<String, List<String>>
  ) {
    val babies = babyInfoDataManger.babyAndRelationsView.value ?: return
    items.filterIsInstance<TimeLineItem>().forEach { item ->
      val baby = babies[item.babyId]?.baby ?: return@forEach
      val builders = listOf(
        TMLLogBathBuilder(app, baby), TMLLogBottleFeedBuilder(app, baby),
        TMLLogBreastFeedBuilder(app, baby), TMLLogDiaperBuilder(app, baby),
        TMLLogMedicineBuilder(app, baby), TMLLogMomentBuilder(app, baby, milestoneDataManager),
        TMLLogNoteBuilder(app, baby), TMLLogPlayBuilder(app, baby), TMLLogPumpingBuilder(app, baby),
        TMLLogSmartPumpBuilder(app, baby), TMLLogSleepBuilder(app, baby), TMLLogSolidBuilder(app, baby),
        TMLLogSolidV2Builder(app, baby), TMLLogSymptomBuilder(app, baby),
        TMLLogTeethingBuilder(app, baby), TMLLogTemperatureBuilder(app, baby),
        TMLLogTummyBuilder(app, baby),
      )
      val logs = builders.mapNotNull { builder ->
        builder.createTMLItems(item, System.currentTimeMillis()) { babyInfoDataManger.getFirstName(it) ?: "" }
      }.flatten()
      val cardIds = logs.mapIndexedNotNull { index, tmlItem ->
        val log = tmlItem.data as? TMLCardLog.TMLLogCardData ?: return@mapIndexedNotNull null
        val data = DailyLogCard.DailyLogCardData(
          item.uuid, listOf(item), log.headerText, dailyLogCardType(log.type), listOf(log.title),
          log.description ?: log.note, log.authorName, null, formatTimeAgo(tmlItem.ts)
        )
        // A log that makes several cards (a sleep's start and end) numbers the later ones.
        val id = BaseCard.CardItem.buildCardId(CardType.DAILY_LOG, if (index == 0) item.uuid else "${item.uuid}:$index")
        val card = BaseCard.CardItem.create(tmlItem.ts, CardType.DAILY_LOG, data, "home", item.babyId, id)
        itemCards[id] = card
        id
      }
      logUuid2CardIds[item.uuid] = cardIds
    }
  }

  /** The daily log card kind of a timeline log kind: feeds and activities by their family. */
  private fun dailyLogCardType(type: TMLCardLogType): DailyLogCard.DailyLogCardType =
    DailyLogCard.DailyLogCardType.values().firstOrNull { it.name == type.name } ?: when {
      type == TMLCardLogType.FEED_BREASTFED -> DailyLogCard.DailyLogCardType.BREASTFED
      type.name.startsWith("FEED") -> DailyLogCard.DailyLogCardType.FEED
      type.name.startsWith("ACTIVITY") -> DailyLogCard.DailyLogCardType.ACTIVITY
      else -> DailyLogCard.DailyLogCardType.MORE
    }
}
