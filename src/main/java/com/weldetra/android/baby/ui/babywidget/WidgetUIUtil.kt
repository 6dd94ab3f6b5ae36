/*
 * Fills a home-screen widget's RemoteViews for one one-tap type, with updateSingleWidget as the
 * main entry point. It first sets the premium mask through setWidgetMaskVisible. It then chooses
 * between timer mode and log mode. In timer mode the widget shows a running chronometer built by
 * getTimerBase, and in log mode it shows time-since-last-entry text from getDistanceText. Clicks
 * are sent as broadcasts to WidgetBroadcastReceiver, with the type ordinal and an action string.
 * isPremiumGatingNeeded combines premium status with the first-add date stored in WidgetPref, and
 * buildWidgetClickStack builds a back stack that puts the home screen under a type's log screen.
 */
package com.weldetra.android.baby.ui.babywidget

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.TaskStackBuilder
import com.weldetra.android.baby.R
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.Timer
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.babywidget.OneTapWidgetType.ACTIVITY
import com.weldetra.android.baby.ui.babywidget.OneTapWidgetType.BOTTLE
import com.weldetra.android.baby.ui.babywidget.OneTapWidgetType.BREAST
import com.weldetra.android.baby.ui.babywidget.OneTapWidgetType.DIAPER
import com.weldetra.android.baby.ui.babywidget.OneTapWidgetType.PUMP
import com.weldetra.android.baby.ui.babywidget.OneTapWidgetType.SLEEP
import com.weldetra.android.baby.ui.babywidget.OneTapWidgetType.SOLID
import com.weldetra.android.baby.ui.babywidget.receiver.WidgetBroadcastReceiver
import com.weldetra.android.baby.ui.dailyLog.DiaperLogActivity
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import com.weldetra.android.baby.ui.dailyLog.TimerState
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.ActTrackerActivity
import com.weldetra.android.baby.ui.dailyLog.newpump.NewPumpLogActivity
import com.weldetra.android.baby.ui.newhome.NewHomeActivity
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate
import timber.log.Timber

/**
 * Puts the home activity below the type's log screen and its parent stack, so Back from the log
 * screen returns to home. FeedingLogActivity gets tab 0 for BREAST, 1 for BOTTLE and 2 for SOLID.
 * DIAPER and PUMP do not receive timerStart.
 */
fun buildWidgetClickStack(
  context: Context,
  type: OneTapWidgetType,
  timerStart: Long,
): TaskStackBuilder {
  val intent = when (type) {
    SLEEP -> SleepingLogActivity.createIntentForBaby(context, "home_screen_widget", timerStart)
    BREAST -> {
      FeedingLogActivity.createIntentWithTab(
        context, "home_screen_widget",
        0, timerStart
      )
    }

    BOTTLE -> {
      FeedingLogActivity.createIntentWithTab(
        context, "home_screen_widget",
        1, timerStart
      )
    }

    DIAPER -> DiaperLogActivity.createIntent(context, null, "home_screen_widget")

    ACTIVITY -> ActTrackerActivity.createTummyIntent(context, "home_screen_widget", timerStart)

    PUMP -> {
      NewPumpLogActivity.createIntent(context, 1, "home_screen_widget")
    }

    SOLID -> FeedingLogActivity.createIntentWithTab(context, "home_screen_widget", 2, timerStart)
  }

  // Plain assignment replaces any flags the create methods may have set.
  intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
  val stackBuilder = TaskStackBuilder.create(context)
    .addNextIntent(NewHomeActivity.createIntent(context))
    .addNextIntentWithParentStack(intent)
  return stackBuilder
}

fun getDistanceText(
  context: Context,
  type: OneTapWidgetType,
  babyReader: BabyReader
): String {
  // Times here are epoch seconds, matching the currentTimeMillis / 1000 below; 0 means no entry
  // was found.
  val realTime = when (type) {
    SLEEP -> babyReader.lastSleepEndTime
    DIAPER -> {
      babyReader.diaperLogSummary(SimpleDate.getToday())?.lastDiaperTime ?: 0L
    }

    BREAST -> babyReader.lastBreastFeedData()?.time ?: 0L
    ACTIVITY -> babyReader.lastActivityTime()
    PUMP -> babyReader.lastPumpData()?.time ?: 0L

    // Latest solid food log of the current baby, if a baby is selected
    SOLID -> babyReader.pref.getBabyId(0L)
      .takeIf { it != 0L }
      ?.let {
        // Returns the newest BabyLog row for this baby whose key is either solid-food key, sorted
        // by start_timestamp descending with limit 1. A baby id of 0 skips the query and leads to
        // 0.
        TableQuery().apply {
          database = babyReader.database
          table = "BabyLog"
          where(
            OperatorCriterion.and(
              OperatorCriterion.equalTo("baby_id", it),
              OperatorCriterion.inValues("key", "feed_solids", "feed_solids_v2")
            )
          )
          sorts =
            arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
          limit = 1.toString()
        }.query()
          .run {
            BabyLog.listFromCursor(this)
              .firstOrNull()
          }
      }.run {
        this?.startTimestamp ?: 0L
      }

    BOTTLE -> babyReader.lastBottleFeedData()?.time ?: 0L
  }
  Timber.d("get distance by type: $type, real time: $realTime")
  var distance = -1L
  if (realTime != 0L) {
    // Example: if now is 10,000 s and the last entry was at 6,400 s, distance is 3,600 s, which
    // TimeUtil formats with the hour plurals.
    distance = (System.currentTimeMillis() / 1000) - realTime
  }
  Timber.d("get distance by type: $type, $distance, baby id: ${BabyPref(context).getBabyId(0L)}")
  // -1 marks that no entry was found, and the widget then shows empty text.
  return if (distance == -1L) {
    ""
  } else {
    TimeUtil.getDistanceUIString(
      distance,
      context,
      R.plurals.widget_distance_minutes,
      R.plurals.widget_distance_hours,
      R.plurals.widget_distance_days
    )
  }
}

/**
 * Inputs are in seconds and are scaled to milliseconds. Chronometer counts from a base on the
 * elapsedRealtime clock, so subtracting the elapsed duration makes it show time since the start.
 * Example: a start at 100 s and a current time of 160,000 ms give 60,000 ms, so it shows 01:00. A
 * non-positive duration puts the base at the current time, so it shows 00:00.
 */
fun getTimerBase(timerStart: Long, timerEnd: Long?): Long {
  val duration =
    (timerEnd?.times(1000) ?: (System.currentTimeMillis())) - timerStart.times(1000)
  Timber.d("get timer base, timer start: $timerStart, timer end: $timerEnd, duration: $duration")
  return if (duration > 0) {
    SystemClock.elapsedRealtime() - duration
  } else {
    SystemClock.elapsedRealtime()
  }
}

/**
 * Premium baby or premium user never gates. Otherwise gating begins once more than six days have
 * passed since the stored first-add date. If that date parses to null, today is used, so the day
 * count is 0 and nothing is gated.
 */
fun isPremiumGatingNeeded(context: Context, premiumFeatureManager: PremiumFeatureManager): Boolean {
  val today = SimpleDate.getToday()
  Timber.d(
    "check if need gating: is premium baby ${premiumFeatureManager.getPremiumStatus().babyPremiumStatus.babyFeaturesResp.isPremiumBaby}, " +
      "is premium user: ${premiumFeatureManager.getPremiumStatus().isPremiumUser}," +
      " first add widget date: ${
        SimpleDate.parse(
          WidgetPref(context).getString(
            "first_add_widget_date",
            ""
          )
        )
      }"
  )
  return if (premiumFeatureManager.getPremiumStatus().babyPremiumStatus.babyFeaturesResp.isPremiumBaby ||
    premiumFeatureManager.getPremiumStatus().isPremiumUser
  ) {
    false
  } else {
    val firstAddWidgetDate = SimpleDate.parse(
      WidgetPref(context).getString(
        "first_add_widget_date",
        ""
      )
    ) ?: today
    today.daysSince(firstAddWidgetDate) > 6
  }
}

/**
 * When isAllowed is true, the mask is shown and its tap opens the premium screen above home. Using
 * widgetId as the request code keeps one PendingIntent per widget, and FLAG_UPDATE_CURRENT
 * refreshes its extras.
 */
fun setWidgetMaskVisible(
  context: Context,
  widgetId: Int,
  views: RemoteViews,
  isAllowed: Boolean
) {
  if (isAllowed) {
    Timber.d("set show widget mask")
    views.setViewVisibility(R.id.widgetBlockMask, View.VISIBLE)
    views.setOnClickPendingIntent(
      R.id.widgetBlockMask,
      TaskStackBuilder.create(context)
        .addNextIntent(NewHomeActivity.createIntent(context))
        .addNextIntentWithParentStack(
          PremiumManager.createPremiumIntent(context, "widget", "home_screen_widget")
        )
        .getPendingIntent(
          widgetId,
          PendingIntent.FLAG_UPDATE_CURRENT or
            PendingIntent.FLAG_MUTABLE
        )
    )
  } else {
    Timber.d("set hide widget mask")
    views.setViewVisibility(R.id.widgetBlockMask, View.GONE)
  }
}

/**
 * When isAllowed is true, the function returns after setting the icon and label. The distance
 * text, the chronometer and both click intents are then left unset. The action button uses request
 * code id * 100 and the title uses id * 100 + 1, so widget 7 uses 700 and 701. Because both can
 * carry the same intent, only the request code keeps them from replacing each other.
 */
fun updateSingleWidget(
  context: Context,
  id: Int,
  type: OneTapWidgetType,
  widgetType: String,
  babyReader: BabyReader,
  views: RemoteViews,
  getActionIcon: (TimerState) -> Int,
  defaultIcon: Int,
  isAllowed: Boolean
) {
  val babyId = BabyPref(context).getBabyId(0L)
  val pref = LocalUserPref(context)
  val userId = UserPref(context.applicationContext).getUserId(0L)
  setWidgetMaskVisible(context, id, views, isAllowed)
  val intent = Intent(context, WidgetBroadcastReceiver::class.java).putExtra("widget_type", widgetType)
  // The receiver gets the type as an ordinal, so it depends on the same enum order.
  intent.putExtra("type", type.ordinal)
  intent.action = "action.mode.open"

  if (type.hasTimer) {
    // SLEEP resolves its timer from stored timers through chooseTimer, and a null timer gives
    // start 0. Breast and pump read their own timer state held in LocalUserPref.
    val (timerStart, timerState) = when (type) {
      SLEEP -> {
        val timers = babyReader.getActiveTimers(babyId)
        Timber.d("choose timer 1")
        Timer.chooseTimerInternal(
          pref,
          babyId,
          userId,
          timers
        )
          .run {
            // A null timer also goes through toTimerState, and its start becomes 0.
            val state = Timer.toTimerState(this)
            (this?.startTimestamp ?: 0L) to state
          }
      }

      else -> {
        // The breast timer is looked up by baby id, while the pump timer is read without one.
        if (type == BREAST) pref.getBreastTimerStart(babyId) to pref.getBreastTimerState(babyId)
        else pref.getPumpTimerStart() to pref.getPumpTimerState()
      }
    }
    Timber.d("single widget $type from $widgetType, timer state: $timerState")
    // The caller maps the timer state to an icon. The label reads "Stop" only in RUN and "Start"
    // in every other state.
    views.setImageViewResource(R.id.actionImage, getActionIcon(timerState))
    views.setTextViewText(
      R.id.actionText,
      if (timerState == TimerState.RUN) "Stop" else "Start"
    )
    if (isAllowed) {
      return
    }
    val isTimerRunning = timerState == TimerState.RUN
    // A running timer shows the chronometer in place of the distance text; any other state shows
    // the distance text.
    views.setViewVisibility(R.id.distanceText, if (isTimerRunning) View.GONE else View.VISIBLE)
    views.setViewVisibility(R.id.timerText, if (isTimerRunning) View.VISIBLE else View.GONE)
    if (timerState == TimerState.RUN) {
      // A null end makes getTimerBase measure up to the current time.
      views.setChronometer(
        R.id.timerText,
        getTimerBase(timerStart, null),
        "%s",
        true
      )
    } else {
      // Stops the chronometer so a hidden timer no longer ticks.
      views.setChronometer(R.id.timerText, 0, "%s", false)
      views.setTextViewText(R.id.distanceText, getDistanceText(context, type, babyReader))
    }
    // Replaces "action.mode.open", so the title tap set below also carries this start or stop
    // action.
    intent.action =
      if (timerState == TimerState.RUN) {
        "action.mode.stop"
      } else {
        "action.mode.start"
      }
    Timber.d(
      "single widget $type from $widgetType, " +
        "set pending intent mode, ${intent.action}"
    )
    views.setOnClickPendingIntent(
      R.id.actionButton,
      PendingIntent.getBroadcast(
        context, id * 100, intent, PendingIntent.FLAG_UPDATE_CURRENT or
          PendingIntent.FLAG_MUTABLE
      )
    )
  } else {
    // Types without a timer show the given icon and "LOG", and their taps keep the
    // "action.mode.open" action.
    views.setImageViewResource(R.id.actionImage, defaultIcon)
    views.setTextViewText(R.id.actionText, "LOG")
    if (isAllowed) return
    val distanceText = getDistanceText(context, type, babyReader)
    views.setViewVisibility(R.id.distanceText, View.VISIBLE)
    views.setViewVisibility(R.id.timerText, View.GONE)
    views.setChronometer(R.id.timerText, 0, "%s", false)
    views.setTextViewText(R.id.distanceText, distanceText)
    views.setOnClickPendingIntent(
      R.id.actionButton,
      PendingIntent.getBroadcast(
        context,
        id * 100,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
      )
    )
  }
  // Only reached when isAllowed is false, because both branches return early otherwise.
  views.setOnClickPendingIntent(
    R.id.titleLayout,
    PendingIntent.getBroadcast(
      context,
      id * 100 + 1,
      intent,
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    )
  )
}
