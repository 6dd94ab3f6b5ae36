/*
 * Builds the large quick-log home-screen widget and pushes it to AppWidgetManager. For each placed
 * widget, renderLargeWidget reads the four configured item types and fills one RemoteViews layout,
 * calling bindQuickLogItem once for each of the four slots. bindQuickLogItem finds each slot's
 * views by name prefix plus slot index. It sets icons, chronometers and click broadcasts to
 * WidgetBroadcastReceiver from the item's timer state, then writes a short summary line. Breast
 * and pump timer state comes from LocalUserPref, and sleep state comes from the stored active
 * timers. When premium gating applies, a slot keeps only its static look and returns before its
 * summary line and any click targets are set.
 */
package com.weldetra.android.baby.ui.babywidget.provider

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import com.weldetra.android.baby.R
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyFeedDataView
import com.weldetra.android.baby.storage.db.Timer
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.babywidget.OneTapWidgetType
import com.weldetra.android.baby.ui.babywidget.WidgetPref
import com.weldetra.android.baby.ui.babywidget.getDistanceText
import com.weldetra.android.baby.ui.babywidget.getTimerBase
import com.weldetra.android.baby.ui.babywidget.isPremiumGatingNeeded
import com.weldetra.android.baby.ui.babywidget.setWidgetMaskVisible
import com.weldetra.android.baby.ui.babywidget.receiver.WidgetBroadcastReceiver
import com.weldetra.android.baby.ui.dailyLog.TimerState
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate
import java.util.Locale
import org.json.JSONArray
import timber.log.Timber

/**
 * Builds the resource name from prefix and index and looks it up as an id; for example, prefix
 * "itemBg" with index 2 looks up the id named itemBg2. getIdentifier returns 0 when no id has that
 * name, so every slot in the layout must follow this naming scheme.
 */
fun Context.getViewId(index: Int, prefix: String): Int {
  return resources.getIdentifier("$prefix$index", "id", packageName)
}

/**
 * Fills slot index (1 to 4 when called from renderLargeWidget) for one item type. The intent
 * created below is used twice: first for the right button of non-breast types, then, with its
 * action reset, for the whole item. Each use gets its own request code.
 */
fun bindQuickLogItem(
  context: Context,
  appWidgetId: Int,
  views: RemoteViews,
  type: OneTapWidgetType,
  reader: BabyReader,
  babyId: Long,
  index: Int,
  isGated: Boolean
) {
  // The background, icon and title are set before any gating check, so a gated slot still shows
  // which item it holds.
  views.setImageViewResource(context.getViewId(index, "itemBg"), type.backgroundRes)
  views.setTextViewCompoundDrawables(
    context.getViewId(index, "itemLabel"), type.iconRes, 0, 0, 0
  )
  views.setTextViewText(context.getViewId(index, "itemLabel"), type.title)
  // The left button and the timer start out hidden; only the breast branch and a running timer
  // show them again.
  views.setViewVisibility(context.getViewId(index, "leftButton"), View.GONE)
  views.setViewVisibility(context.getViewId(index, "timer"), View.GONE)
  val intent = Intent(context, WidgetBroadcastReceiver::class.java)
    .putExtra("widget_type", "quick_log_detailed")
  // The receiver identifies the item by ordinal, and the summary below also switches on it, so the
  // declaration order of OneTapWidgetType is part of both contracts.
  intent.putExtra("type", type.ordinal)

  if (type.hasTimer) {
    val localUserPref = LocalUserPref(context)
    val userPref = UserPref(context.applicationContext)
    // The user id is used only when choosing the sleep timer.
    val userId = userPref.getUserId(0L)
    if (type == OneTapWidgetType.BREAST) {
      // left button
      val leftIntent = Intent(context, WidgetBroadcastReceiver::class.java)
        .putExtra("widget_type", "quick_log_detailed")
      // Both breast buttons send the same fixed type value instead of type.ordinal. Only the side
      // extra differs, 1 on the left button and 2 on the right, and it is overwritten below while
      // a feed is in progress.
      leftIntent.putExtra(
        "type",
        4
      )
      leftIntent.putExtra("side", 1)

      // right button
      val rightIntent = Intent(context, WidgetBroadcastReceiver::class.java)
        .putExtra("widget_type", "quick_log_detailed")
      rightIntent.putExtra(
        "type",
        4
      )
      rightIntent.putExtra(
        "side",
        2
      )
      // Both sides keep their own timer state, stored per baby.
      val leftBreastTimerState = localUserPref.getLeftTimerState(babyId)
      val rightBreastTimerState = localUserPref.getRightTimerState(babyId)

      // The left button is shown before the gate check, so a gated breast slot still shows two
      // buttons, but with no click targets.
      views.setViewVisibility(context.getViewId(index, "leftButton"), View.VISIBLE)
      // gated: skip the remaining updates
      if (isGated) return
      views.setImageViewResource(context.getViewId(index, "leftButtonBg"), R.drawable.widget_quick_log_button_bg_with_border_medium)
      views.setImageViewResource(context.getViewId(index, "rightButtonBg"), R.drawable.widget_quick_log_button_bg_with_border_medium)

      // When neither side has a timer, each button starts a feed on its own side, and the slot
      // shows the distance and today's summary instead of a chronometer.
      if (leftBreastTimerState == TimerState.NONE &&
        rightBreastTimerState == TimerState.NONE
      ) {
        views.setTextViewText(context.getViewId(index, "itemLabel"), "Breastfeeding")
        leftIntent.action = "action.mode.start"
        rightIntent.action = "action.mode.start"

        views.setViewVisibility(context.getViewId(index, "itemDistance"), View.VISIBLE)
        views.setViewVisibility(context.getViewId(index, "itemTodaySummary"), View.VISIBLE)
        views.setViewVisibility(context.getViewId(index, "timer"), View.GONE)
        views.setViewVisibility(context.getViewId(index, "leftButtonIcon"), View.GONE)
        views.setViewVisibility(
          context.getViewId(index, "leftButtonBreastFeed"),
          View.VISIBLE
        )
        views.setViewVisibility(context.getViewId(index, "rightButtonIcon"), View.GONE)
        views.setViewVisibility(
          context.getViewId(index, "rightButtonBreastFeed"),
          View.VISIBLE
        )
        setDistanceText(
          views,
          context.getViewId(index, "itemDistance"),
          getDistanceText(context, type, reader)
        )
      } else {
        // A feed is in progress on the side stored under "breast.side" plus the baby id, and only
        // 1 counts as left. Both intents now carry this same side, so the two buttons act on the
        // active side instead of on left and right.
        val side = localUserPref.getInt(
          "breast.side" + babyId,
          1
        )
        val isLeftBreastSide = side == 1
        leftIntent.putExtra("side", side)
        rightIntent.putExtra("side", side)
        views.setTextViewText(
          context.getViewId(index, "itemLabel"),
          if (isLeftBreastSide) {
            "Left Feeding"
          } else {
            "Right Feeding"
          }
        )
        // Only the active side's state and start time drive the display; for example, side 2 uses
        // the right timer's state and start.
        val breastTimerState = if (isLeftBreastSide) {
          leftBreastTimerState
        } else {
          rightBreastTimerState
        }
        val breastFeedInitTime = if (isLeftBreastSide) {
          localUserPref.getLeftTimerStart(babyId)
        } else {
          localUserPref.getRightTimerStart(babyId)
        }

        views.setViewVisibility(context.getViewId(index, "itemDistance"), View.GONE)
        views.setViewVisibility(context.getViewId(index, "itemTodaySummary"), View.GONE)
        views.setViewVisibility(context.getViewId(index, "timer"), View.VISIBLE)
        views.setViewVisibility(context.getViewId(index, "leftButtonIcon"), View.VISIBLE)
        views.setViewVisibility(
          context.getViewId(index, "leftButtonBreastFeed"),
          View.GONE
        )
        views.setViewVisibility(context.getViewId(index, "rightButtonIcon"), View.VISIBLE)
        views.setViewVisibility(
          context.getViewId(index, "rightButtonBreastFeed"),
          View.GONE
        )

        // While running, the chronometer counts up from the start time. The left button pauses and
        // the right button stops. The stop broadcast also carries the start time.
        if (breastTimerState == TimerState.RUN) {
          views.setImageViewResource(context.getViewId(index, "leftButtonBg"), R.drawable.widget_quick_log_button_bg_with_border)
          views.setImageViewResource(context.getViewId(index, "leftButtonIcon"), R.drawable.ic_widget_l_pause)
          views.setImageViewResource(context.getViewId(index, "rightButtonIcon"), R.drawable.ic_widget_l_stop)
          views.setChronometer(
            context.getViewId(index, "timer"),
            getTimerBase(
              breastFeedInitTime,
              null
            ),
            "%s",
            true
          )
          leftIntent.action = "action.mode.pause"
          rightIntent.action = "action.mode.stop"
          rightIntent.putExtra("timer_start", breastFeedInitTime)
        } else {
          // Any state other than running (and not both NONE) is shown as paused. The chronometer
          // is stopped at a base computed from the start and end times, the left button resumes,
          // and the right button switches sides.
          views.setImageViewResource(context.getViewId(index, "leftButtonBg"), R.drawable.widget_quick_log_button_bg_with_border)
          views.setImageViewResource(context.getViewId(index, "leftButtonIcon"), R.drawable.ic_widget_l_resume)
          views.setImageViewResource(context.getViewId(index, "rightButtonBg"), R.drawable.widget_quick_log_button_bg_with_border)
          views.setImageViewResource(context.getViewId(index, "rightButtonIcon"), R.drawable.ic_widget_l_switch)
          val timerEndTime = if (isLeftBreastSide) {
            localUserPref.getLeftTimerEnd(babyId)
          } else {
            localUserPref.getRightTimerEnd(babyId)
          }
          views.setChronometer(
            context.getViewId(index, "timer"),
            getTimerBase(
              breastFeedInitTime,
              timerEndTime
            ),
            "%s",
            false
          )
          leftIntent.action = "action.mode.resume"
          rightIntent.action = "action.mode.switch"
        }
      }

      // Request codes are appWidgetId*100 + index*10 + button, where button 0 is the whole item, 1
      // the left button and 2 the right. For example, widget 7, slot 3 uses 730, 731 and 732.
      // Distinct codes keep FLAG_UPDATE_CURRENT from replacing the extras of another button's
      // pending intent.
      views.setOnClickPendingIntent(
        context.getViewId(index, "leftButton"),
        PendingIntent.getBroadcast(
          context,
          appWidgetId * 100 + index * 10 + 1,
          leftIntent,
          PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
      )
      views.setOnClickPendingIntent(
        context.getViewId(index, "rightButton"),
        PendingIntent.getBroadcast(
          context,
          appWidgetId * 100 + index * 10 + 2,
          rightIntent,
          PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
      )
    } else {
      // Timed types other than breast use only the right button, which shows an icon instead of
      // the breast-feed image.
      views.setViewVisibility(context.getViewId(index, "rightButtonBreastFeed"), View.GONE)
      views.setViewVisibility(context.getViewId(index, "rightButtonIcon"), View.VISIBLE)
      if (isGated) return

      val timerState: TimerState
      val timerInitTime: Long
      // Sleep picks its timer from the stored timers, and a missing timer yields start time 0.
      // Pump, the other timed type here, reads its timer state kept in LocalUserPref.
      if (type == OneTapWidgetType.SLEEP) {
        val timers = reader.getActiveTimers(babyId)
        Timber.d("choose timer 3")
        // The chosen timer may be null; its start then falls back to 0 on the next lines.
        val timer = Timer.chooseTimerInternal(localUserPref, babyId, userId, timers)
        timerState = Timer.toTimerState(timer)
        timerInitTime = timer?.startTimestamp ?: 0L
      } else {
        timerState = localUserPref.getPumpTimerState()
        timerInitTime = localUserPref.getPumpTimerStart()
      }
      Timber.d("quick log large widget from $type, timer state: $timerState")
      // Only RUN counts as running here. A running timer shows the running icon and the
      // chronometer in place of the distance and today's summary.
      views.setImageViewResource(
        context.getViewId(index, "rightButtonIcon"),
        if (timerState == TimerState.RUN) { type.runningIconRes } else { type.idleIconRes }
      )
      views.setViewVisibility(
        context.getViewId(index, "timer"),
        if (timerState == TimerState.RUN) { View.VISIBLE } else { View.GONE }
      )
      views.setViewVisibility(
        context.getViewId(index, "itemDistance"),
        if (timerState == TimerState.RUN) { View.GONE } else { View.VISIBLE }
      )
      views.setViewVisibility(
        context.getViewId(index, "itemTodaySummary"),
        if (timerState == TimerState.RUN) { View.GONE } else { View.VISIBLE }
      )
      if (timerState == TimerState.RUN) {
        val timerBase = getTimerBase(timerInitTime, null)
        views.setChronometer(
          context.getViewId(index, "timer"),
          timerBase, "%s", true
        )
      } else {
        // The hidden chronometer is stopped with base 0 so it shows no leftover count from an
        // earlier run.
        views.setChronometer(context.getViewId(index, "timer"), 0L, "%s", false)
        setDistanceText(
          views,
          context.getViewId(index, "itemDistance"),
          getDistanceText(context, type, reader)
        )
      }
      // The right button toggles: it stops a running timer and otherwise starts one. It uses
      // button code 2, the same as the breast right button.
      intent.action =
        if (timerState == TimerState.RUN) "action.mode.stop" else
          "action.mode.start"
      Timber.d("quick log large widget, set pending intent mode, ${intent.action}")
      views.setOnClickPendingIntent(
        context.getViewId(index, "rightButton"),
        PendingIntent.getBroadcast(
          context,
          appWidgetId * 100 + index * 10 + 2,
          intent,
          PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
      )
    }
  } else {
    // Types without a timer only open the app from the right button, and show the type's action
    // icon.
    views.setImageViewResource(context.getViewId(index, "rightButtonIcon"), type.actionIconRes)
    if (isGated) return
    setDistanceText(
          views,
      context.getViewId(index, "itemDistance"),
      getDistanceText(context, type, reader)
    )
    intent.action = "action.mode.open"
    views.setOnClickPendingIntent(
      context.getViewId(index, "rightButton"),
      PendingIntent.getBroadcast(
        context,
        appWidgetId * 100 + index * 10 + 2,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
      )
    )
  }
  // Tapping the item body always opens the app. The action is reset on the same intent object.
  // Pending intents created earlier keep the action they had when they were made, so this does not
  // change the right button.
  intent.action = "action.mode.open"
  views.setOnClickPendingIntent(
    context.getViewId(index, "item"),
    PendingIntent.getBroadcast(
      context,
      appWidgetId * 100 + index * 10,
      intent,
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    )
  )

  // The summary is chosen by ordinal. Ordinals 0 to 6 are handled, and any other ordinal throws.
  // today!! throws if SimpleDate.today() returns null.
  val summaryViewId = context.getViewId(index, "itemTodaySummary")
  val today = SimpleDate.today()
  val localPrefs = LocalPrefs(context)
  views.setTextViewText(
    summaryViewId,
    when (type.ordinal) {
      // sleep total of today
      0 -> {
        "Today: ${
          reader.sleepLogSummary(today!!)?.let {
            TimeUtil.formatDuration(context, it.total)
          } ?: "-h"
        }"
      }
      // volume of today's feeds with feed type 5 or 6
      1 -> {
        // Today is an inclusive range in epoch seconds: from the start of today to one second
        // before the start of tomorrow. For example, with day starts of 1000000 and 1086400, the
        // range is 1000000..1086399.
        val dayStart = today!!.toEpochSecondsFromMillis()
        val dayEnd = today.plusDays(1).toEpochSecondsFromMillis() - 1L
        val babyPref = BabyPref(reader.context)
        val database = reader.database
        val query = TableQuery()
        query.database = database
        query.table = "BabyFeedData"
        // This query uses the baby id read from BabyPref, not the babyId argument. It matches feed
        // types 5 or 6 that started today and sums their pumpTotalVolumeMl as doubles before
        // converting to float. cursor!! throws if the query returns null.
        query.where(
          OperatorCriterion.and(
            OperatorCriterion.eq("baby_id", babyPref.getBabyId(0L)),
            OperatorCriterion.lte("start_timestamp", dayEnd),
            OperatorCriterion.gte("start_timestamp", dayStart),
            OperatorCriterion(
              null,
              OperatorCriterion.Operator.OR,
              arrayOf(
                OperatorCriterion.eq("feed_type", 6),
                OperatorCriterion.eq("feed_type", 5)
              )
            )
          )
        )
        val cursor = query.query()
        val totalVolume = BabyFeedData.listFromCursor(cursor!!)
          .sumOf { it.pumpTotalVolumeMl.toDouble() }
          .toFloat()
        "Today: ${
          localPrefs.volumeText(totalVolume)
        }"
      }
      // volume of today's feeds with feed type 3 or 4
      2 -> {
        val dayStart = today!!.toEpochSecondsFromMillis()
        val dayEnd = today.plusDays(1).toEpochSecondsFromMillis() - 1L
        val babyPref = BabyPref(reader.context)
        val database = reader.database
        val currentBabyId = babyPref.getBabyId(0L)
        // This raw selection matches feeds that start today or end today, so a feed that began
        // yesterday and ended today still counts. Filtering on types 3 and 4 happens in memory
        // after the rows are read, and the finally block closes the cursor even if a row fails to
        // parse.
        val cursor = database.query(
          "BabyFeedDataView",
          null,
          "((start_timestamp<=$dayEnd AND start_timestamp>=$dayStart) OR " +
            "(end_timestamp<=$dayEnd AND end_timestamp>=$dayStart)) AND baby_id=$currentBabyId",
          null,
          null,
          null,
          null,
          null
        )
        val feedViews = ArrayList<BabyFeedDataView>()
        try {
          while (cursor.moveToNext()) {
            feedViews.add(BabyFeedDataView.fromCursor(cursor))
          }
        } finally {
          cursor.close()
        }
        val totalVolume = feedViews
          .filter { it.feedType == 3 || it.feedType == 4 }
          .sumOf { it.bottleMl.toDouble() }
        "Today: ${localPrefs.volumeText(totalVolume.toFloat())}"
      }
      // solid servings of today
      3 -> {
        // getLogsInRange is passed the end of today first and the start second. Servings are
        // counted per log: for feed_solids, the comma-separated parts after dropping trailing
        // empty ones (so "a,b," gives 2); for feed_solids_v2, the length of the JSON array. An
        // empty value or any other key counts 0.
        reader.getLogsInRange(babyId, today!!.plusDays(1).toEpochSecondsFromMillis() - 1L, today.toEpochSecondsFromMillis())
          .sumOf { log -> log.valText.let { d ->
            when {
              TextUtils.isEmpty(d) -> 0
              log.key == "feed_solids" -> d.split(",".toRegex()).dropLastWhile { it.isEmpty() }.size
              log.key == "feed_solids_v2" -> JSONArray(d).length()
              else -> 0
            }
          } }
          .let { sum -> "Today: ${if (sum == 0) "-servings" else context.resources.getQuantityString(R.plurals.servings, sum, sum)}" }
      }
      // left and right breastfeeding durations
      4 -> {
        // Shows the left and right durations of the latest breastfeed record, or dash placeholders
        // when there is none.
        reader.lastBreastFeedData()?.let {
          "L ${TimeUtil.formatDuration(context, it.breastLeftTime)} R ${TimeUtil.formatDuration(context, it.breastRightTime)}"
        } ?: "L -m R -m"
      }
      // Shows the latest activity log's key with its first letter in title case, followed by its
      // length from endTimestamp minus startTimestamp. For example, key "tummy" gives "Tummy: "
      // plus the formatted duration. A log with a null key throws at key!!.
      5 -> {
        val lastLogSummary = reader.lastActivityLog()?.let {
          "${
            it.key!!.replaceFirstChar {
              c -> when {
              c.isLowerCase() -> c.titlecase(Locale.getDefault())
              else -> c.toString()
            }
            }
          }: ${
            TimeUtil.formatDuration(context, it.endTimestamp - it.startTimestamp)}"
        } ?: "Tummy: -m"

        lastLogSummary
      }
      // diaper counts of today
      6 -> {
        "Today: ${
          reader.diaperLogSummary(today!!)?.let {
            val poo = if (it.pooTotal > 0) it.pooTotal else "-"
            val pee = if (it.peeTotal > 0) it.peeTotal else "-"
            "${poo}poo ${pee}pee"
          } ?: "-poo -pee"
        }"
      }
      else -> throw NoWhenBranchMatchedException()
    }
  )
}

// A volume rounded in the user's milk unit, or "- ml" / "- oz" when there is none.
private fun LocalPrefs.volumeText(volume: Float) =
  if (volume > 0f) "${roundMilkHundredth(volume)} ${if (getMilkUnit() == 0) "ml" else "oz"}"
  else if (getMilkUnit() == 0) "- ml" else "- oz"

/**
 * Builds the whole layout in a fresh RemoteViews and replaces the widget's previous views. The
 * configured type list must hold at least four entries, because indexes 0 to 3 go to slots 1 to 4.
 * The gating check runs once and applies to every slot, and the mask is set before binding.
 */
fun renderLargeWidget(
  context: Context,
  appWidgetManager: AppWidgetManager,
  appWidgetId: Int,
  babyReader: BabyReader,
  premiumFeatureManager: PremiumFeatureManager
) {
  val largeWidgetTypes = WidgetPref(context).getQuickLogLargeWidgetTypes(appWidgetId)
  val babyPref = BabyPref(context.applicationContext)
  val babyId = babyPref.getBabyId(0L)
  Timber.d("quick log large widget start render views")
  val views = RemoteViews(context.packageName, R.layout.quick_log_l_widget)
  // The title falls back to "Your baby" when no first name is stored.
  views.setTextViewText(R.id.babyTitle, babyPref.getFirstName("Your baby"))
  val isGated = isPremiumGatingNeeded(context, premiumFeatureManager)
  setWidgetMaskVisible(context, appWidgetId, views, isGated)
  // Binding
  bindQuickLogItem(context, appWidgetId, views, largeWidgetTypes[0], babyReader, babyId, 1, isGated)
  bindQuickLogItem(context, appWidgetId, views, largeWidgetTypes[1], babyReader, babyId, 2, isGated)
  bindQuickLogItem(context, appWidgetId, views, largeWidgetTypes[2], babyReader, babyId, 3, isGated)
  bindQuickLogItem(context, appWidgetId, views, largeWidgetTypes[3], babyReader, babyId, 4, isGated)
  val openMaskIntent = Intent(context, WidgetBroadcastReceiver::class.java)
  openMaskIntent.putExtra("widget_type", "quick_log_detailed")
  openMaskIntent.action = "action.mode.open"
  // The title bar uses request code appWidgetId*100 + 50. Slot codes stay between 10 and 42 for
  // slots 1 to 4, so this code never matches one of the same widget's slot codes.
  views.setOnClickPendingIntent(
    R.id.titleBar,
    PendingIntent.getBroadcast(
      context,
      appWidgetId * 100 + 50,
      openMaskIntent,
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
    )
  )
  appWidgetManager.updateAppWidget(appWidgetId, views)
}

/**
 * Renders each placed widget with the injected reader and premium manager.
 */
class QuickLogLWidgetProvider : BaseWidgetProvider() {
  /**
   * super runs first, and injection fills babyReader and premiumFeatureManager before any widget
   * is rendered. Each widget id is rendered and updated on its own.
   */
  override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
    super.onUpdate(context, appWidgetManager, appWidgetIds)
    dagger.android.AndroidInjection.inject(this, context)
    for (appWidgetId in appWidgetIds) {
      renderLargeWidget(context, appWidgetManager, appWidgetId, babyReader, premiumFeatureManager)
    }
  }
}
