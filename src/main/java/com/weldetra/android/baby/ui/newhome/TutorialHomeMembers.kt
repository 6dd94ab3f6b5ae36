/*
 * Turns the stored feed, sleep, diaper, pump and activity logs, plus the timer prefs, into
 * quick-log card items, and exposes the current baby and the forecast list. Each get*Item function
 * works in the same order. A running or paused timer in the prefs comes first and gives an item
 * that holds only its timer state. Next, a null summary gives an item with ifLogged = false.
 * Otherwise the item gets a relative "ago" text from distance and a formatted amount. Callers pass
 * now in milliseconds, while log times are in seconds.
 */
package com.weldetra.android.baby.ui.newhome

import android.app.Application
import android.text.SpannableString
import androidx.lifecycle.LiveData
import com.weldetra.android.baby.R
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.dailyLog.TimerState
import com.weldetra.android.baby.ui.newhome.cards.QuickLogCard
import com.weldetra.android.baby.ui.newhome.cards.forecast.SimpleForecast
import com.weldetra.android.baby.ui.newhome.cards.forecast.SimpleForecastFactory
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.android.baby.util.TimeUtil

/*
 * Members that TutorialHomeActivity and its ViewModel call and the build's classes lack, written
 * from those callers: the current-baby live data, the forecast list and the five
 * quick log card items (feed, sleep, diaper, pump, activity).
 */

/** The current baby; null while none is loaded. */
val BabyInfoDataManager.babyInfoLiveData: LiveData<Baby?> get() = currentBabyView

/** Every seed that fits the baby and today's logs, narrowed to the updated ones by filterVisible. */
fun SimpleForecastFactory.createForecasts(): Array<SimpleForecast> =
    filterVisible(ArrayList(SimpleForecastFactory.Seed.values().mapNotNull(::createForecast))).toTypedArray()

/**
 * Converts now from milliseconds to seconds and subtracts the log time. maxOf clamps a log time in
 * the future to 0 seconds. Example: now = 1_700_000_120_000 and timeSec = 1_700_000_000 give 120
 * seconds, which TimeUtil formats with the minute, hour or day plural.
 */
private fun distance(now: Long, timeSec: Long, application: Application): String =
    TimeUtil.getDistanceUIString(maxOf(0L, now / 1000L - timeSec), application,
        R.plurals._min_ago, R.plurals._hour_ago, R.plurals._day_ago)

/** A running or paused timer becomes the item's timer state; no timer gives null. */
private fun timerState(state: TimerState, startSec: Long, side: Int): QuickLogCard.LogTimerState? =
    if (state == TimerState.NONE) null else QuickLogCard.LogTimerState(state == TimerState.PAUSED, side, startSec)

fun QuickLogDataHelper.getFeedItem(now: Long, application: Application, feedLogs: BabyFeedData?,
    localUserPref: LocalUserPref, localPrefs: LocalPrefs, babyId: Long): QuickLogCard.QuickLogCardItem {
  val state = localUserPref.getBreastTimerState(babyId)
  if (state != TimerState.NONE) {
    // Side 1 is the running left breast, 2 the right one; a paused timer shows no side.
    val side = when (TimerState.RUN) {
      // The branches are checked in order against RUN, so if both sides report RUN the item shows
      // side 1.
      localUserPref.getLeftTimerState(babyId) -> 1
      localUserPref.getRightTimerState(babyId) -> 2
      else -> 0
    }
    // The start time is that of the whole breast timer, and the item carries no distance or data.
    return QuickLogCard.QuickLogCardItem(timerState = timerState(state, localUserPref.getBreastTimerStart(babyId), side))
  }
  // With no timer and no feed summary, the tile shows as not logged.
  val feed = feedLogs ?: return QuickLogCard.QuickLogCardItem(ifLogged = false)
  // Breast time takes precedence over bottle. Left 300 s, right 0 and bottleMl 120.7 give the
  // breast subtype and a 300 s duration, and the bottle is ignored. With no breast time, 120.7 is
  // truncated to "120 ml". With neither, data is empty under the plain feed label.
  val breastSeconds = feed.breastLeftTime + feed.breastRightTime
  return QuickLogCard.QuickLogCardItem(
      subTypeRes = if (breastSeconds > 0L) R.string.quick_log_card_feed_breast else R.string.quick_log_card_feed,
      distance = distance(now, feed.time, application),
      data = if (breastSeconds > 0L) TimeUtil.formatDuration(application, breastSeconds)
      else if (feed.bottleMl > 0f) "${feed.bottleMl.toInt()} ml" else "")
}

fun QuickLogDataHelper.getSleepItem(now: Long, application: Application,
    sleepLogs: QuickLogDataHelper.SleepLogSummary?, localUserPref: LocalUserPref,
    babyId: Long): QuickLogCard.QuickLogCardItem {
  // Sleep has no sides, so side is 0. Any state other than NONE returns before the summary is
  // read.
  timerState(localUserPref.getSleepTimerState(babyId), localUserPref.getSleepTimerStart(babyId), 0)?.let {
    return QuickLogCard.QuickLogCardItem(timerState = it)
  }
  val sleep = sleepLogs ?: return QuickLogCard.QuickLogCardItem(ifLogged = false)
  // The "ago" text counts from the end of the last sleep, and data is the summary's total in hours
  // and minutes.
  return QuickLogCard.QuickLogCardItem(distance = distance(now, sleep.lastSleepEnd, application),
      data = TimeUtil.formatHoursMinutes(application, sleep.total))
}

fun QuickLogDataHelper.getDiaperItem(now: Long, application: Application,
    diaperLogs: QuickLogDataHelper.DiaperLogSummary?): QuickLogCard.QuickLogCardItem {
  val diaper = diaperLogs ?: return QuickLogCard.QuickLogCardItem(ifLogged = false)
  // For example, count 5, poo 2 and pee 4 show "5 (2 poo, 4 pee)". The span wraps the plain text
  // without styling.
  return QuickLogCard.QuickLogCardItem(distance = distance(now, diaper.lastDiaperTime, application),
      span = SpannableString("${diaper.diaperCount} (${diaper.pooTotal} poo, ${diaper.peeTotal} pee)"))
}

fun QuickLogDataHelper.getPumpItem(now: Long, application: Application, localUserPref: LocalUserPref,
    localPrefs: LocalPrefs, pumpLogs: BabyFeedData?): QuickLogCard.QuickLogCardItem {
  val timerStart = localUserPref.getPumpTimerStart()
  // The pump timer is read without a baby id and has no state. Any start above 0 counts as a
  // running, unpaused timer on side 0.
  if (timerStart > 0L) {
    return QuickLogCard.QuickLogCardItem(timerState = QuickLogCard.LogTimerState(false, 0, timerStart))
  }
  val pump = pumpLogs ?: return QuickLogCard.QuickLogCardItem(ifLogged = false)
  // A duration of 0 leaves data empty.
  return QuickLogCard.QuickLogCardItem(distance = distance(now, pump.time, application),
      data = if (pump.pumpDurationSec > 0L) TimeUtil.formatDuration(application, pump.pumpDurationSec) else "")
}

fun QuickLogDataHelper.getActivityItem(now: Long, application: Application, activityLogs: BabyLog?,
    localUserPref: LocalUserPref, babyId: Long): QuickLogCard.QuickLogCardItem {
  // The tummy timer takes over the whole activity tile, whatever the key of the last activity log.
  timerState(localUserPref.getTummyTimerState(babyId), localUserPref.getTummyTimerStart(babyId), 0)?.let {
    return QuickLogCard.QuickLogCardItem(timerState = it)
  }
  val log = activityLogs ?: return QuickLogCard.QuickLogCardItem(ifLogged = false)
  // For example, start 1000 and end 1900 give 900 s. A zero or negative difference leaves data
  // empty.
  val seconds = log.endTimestamp - log.startTimestamp
  // Any key other than "tummy" or "play" gets the bath label.
  return QuickLogCard.QuickLogCardItem(
      subTypeRes = when (log.key) {
        "tummy" -> R.string.quick_log_card_tummy
        "play" -> R.string.quick_log_card_play
        else -> R.string.quick_log_card_bath
      },
      distance = distance(now, log.time, application),
      data = if (seconds > 0L) TimeUtil.formatDuration(application, seconds) else "")
}
