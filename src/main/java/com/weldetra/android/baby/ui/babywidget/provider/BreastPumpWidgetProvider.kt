/*
 * Builds the RemoteViews for a breastfeeding widget and pushes them to AppWidgetManager. The left
 * panel's configured OneTapWidgetType comes from WidgetPref and is drawn by updateSingleWidget.
 * Unless premium gating applies, the per-baby left and right timer states in LocalUserPref decide
 * which button labels show. Those buttons send broadcasts to WidgetBroadcastReceiver with an
 * action string for the next step. The provider renders each ID after BaseWidgetProvider's
 * bookkeeping and after Dagger injection fills the reader and premium manager.
 */
package com.weldetra.android.baby.ui.babywidget.provider

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.weldetra.android.baby.R
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.babywidget.OneTapWidgetType
import com.weldetra.android.baby.ui.babywidget.WidgetPref
import com.weldetra.android.baby.ui.babywidget.getDistanceText
import com.weldetra.android.baby.ui.babywidget.getTimerBase
import com.weldetra.android.baby.ui.babywidget.isPremiumGatingNeeded
import com.weldetra.android.baby.ui.babywidget.updateSingleWidget
import com.weldetra.android.baby.ui.babywidget.receiver.WidgetBroadcastReceiver
import com.weldetra.android.baby.ui.dailyLog.TimerState
import timber.log.Timber

/**
 * Every value is read at call time, so the widget reflects timer or data changes only when this
 * runs again.
 */
fun renderBreastPumpWidget(
  context: Context,
  appWidgetManager: AppWidgetManager,
  appWidgetId: Int,
  babyReader: BabyReader,
  premiumFeatureManager: PremiumFeatureManager
) {
  val widgetPref = WidgetPref(context)

  // The stored int indexes OneTapWidgetType.entries, and a value outside that range throws
  // IndexOutOfBoundsException.
  val leftWidgetType =
    OneTapWidgetType.entries[widgetPref.getInt("breast_pump_widget_$appWidgetId", 6)]
  // Use the application context to get babyPref
  val babyPref = BabyPref(context.applicationContext)
  // This ID keys every timer state, start, end and side lookup below.
  val babyId = babyPref.getBabyId(0L)
  val localUserPref = LocalUserPref(context)
  Timber.d("breast pump widget start render views, left type: $leftWidgetType")
  val views =
    RemoteViews(context.packageName, R.layout.app_widget_breastpump_quick_action_view_full)

  views.setTextViewText(R.id.app_widget_baby_name, babyPref.getFirstName("Your baby"))
  Timber.d("breast pump widget set baby name: ${babyPref.getFirstName("Your baby")}")
  views.setImageViewResource(R.id.app_widget_left_iv, leftWidgetType.iconRes)
  views.setTextViewText(R.id.app_widget_left_btn_tv, leftWidgetType.title)
  views.setImageViewResource(R.id.app_widget_start_pause_iv, leftWidgetType.actionIconRes)
  // When gating is needed, updateSingleWidget gets the flag and the timer and settings buttons get
  // no click handlers here. Only the floating icon is made clickable.
  val needPremiumGate = isPremiumGatingNeeded(context, premiumFeatureManager)
  Timber.d("breast pump widget check gating: $needPremiumGate")

  Timber.d("breast pump widget set left side, type: $leftWidgetType")
  updateSingleWidget(
    context,
    appWidgetId,
    leftWidgetType,
    "breastfeeding",
    babyReader,
    views,
    { leftWidgetType.actionIconRes },
    R.drawable.ic_app_widget_breast_pump_no_data,
    needPremiumGate
  )

  // The breastfeeding timer actions are only wired up when no premium gating applies
  if (!needPremiumGate) {
    // The left intent starts with side 1 and the right with side 2. In the active-timer branch
    // both are overwritten with the stored side.
    val leftBaseIntent = Intent(context, WidgetBroadcastReceiver::class.java).apply {
      putExtra("widget_type", "breastfeeding")
      putExtra("type", 4)
      putExtra("side", 1)
    }
    val rightBaseIntent = Intent(context, WidgetBroadcastReceiver::class.java).apply {
      putExtra("widget_type", "breastfeeding")
      putExtra("type", 4)
      putExtra("side", 2)
    }
    val leftTimer = localUserPref.getLeftTimerState(babyId)
    val rightTimer = localUserPref.getRightTimerState(babyId)
    val leftStartActionTextId: Int
    val rightStartActionTextId: Int
    // In the idle case neither side has a timer, so both buttons start a session (left with side
    // 1, right with side 2). The static text shows the time since the last BREAST entry in place
    // of a chronometer.
    if (leftTimer == TimerState.NONE && rightTimer == TimerState.NONE) {
      views.setTextViewText(
        R.id.app_widget_left_name_tv,
        "Breastfeeding"
      )
      leftBaseIntent.setAction("action.mode.start")
      rightBaseIntent.setAction("action.mode.start")
      val sinceTextId = getDistanceText(context, OneTapWidgetType.BREAST, babyReader)
      views.setViewVisibility(
        R.id.app_widget_duration_tv,
        View.VISIBLE
      )
      views.setViewVisibility(
        R.id.app_widget_duration_chronometer,
        View.GONE
      )
      views.setTextViewText(R.id.app_widget_duration_tv, sinceTextId)
      leftStartActionTextId = R.id.app_widget_left_mode_start_btn_tv
      rightStartActionTextId = R.id.app_widget_right_mode_start_btn_tv
    } else {
      // Side 1 means left and any other value means right. When nothing is stored the default is
      // 1.
      val side: Int = localUserPref.getInt("breast.side$babyId", 1)
      val isLeftSide = side == 1
      leftBaseIntent.putExtra("side", side)
      rightBaseIntent.putExtra("side", side)
      views.setTextViewText(
        R.id.app_widget_left_name_tv,
        if (isLeftSide) "Left Feeding" else "Right Feeding"
      )
      // Only the stored side's timer is shown. If that side is NONE while the other runs, it isn't
      // RUN and takes the paused layout below.
      val timer = if (isLeftSide) leftTimer else rightTimer
      val started =
        if (isLeftSide) localUserPref.getLeftTimerStart(babyId) else localUserPref.getRightTimerStart(babyId)
      views.setViewVisibility(
        R.id.app_widget_duration_tv,
        View.GONE
      )
      views.setViewVisibility(
        R.id.app_widget_duration_chronometer,
        View.VISIBLE
      )
      // While running, the chronometer counts from a base built from the start value alone. The
      // left button pauses, and the right button stops and carries that start value as
      // timer_start.
      if (timer == TimerState.RUN) {
        views.setImageViewResource(R.id.app_widget_action_iv, R.drawable.ic_app_widget_btn_pause)
        Timber.d("set timer run, $started")
        views.setChronometer(
          R.id.app_widget_duration_chronometer,
          getTimerBase(started, null),
          "%s",
          true
        )
        leftBaseIntent.setAction("action.mode.pause")
        rightBaseIntent.setAction("action.mode.stop")
        rightBaseIntent.putExtra(
          "timer_start",
          started
        )
        leftStartActionTextId = R.id.app_widget_left_mode_pause_btn_tv
        rightStartActionTextId = R.id.app_widget_right_mode_stop_btn_tv
      } else {
        // In any non-RUN state the chronometer is stopped at a base built from the start and
        // stored end values. The left button resumes and the right button switches.
        views.setImageViewResource(R.id.app_widget_action_iv, R.drawable.ic_app_widget_btn_resume)
        val paused =
          if (isLeftSide) localUserPref.getLeftTimerEnd(babyId) else localUserPref.getRightTimerEnd(babyId)
        Timber.d("set timer pause, $started, $paused")
        views.setChronometer(
          R.id.app_widget_duration_chronometer,
          getTimerBase(started, paused),
          "%s",
          false
        )
        leftBaseIntent.setAction("action.mode.resume")
        rightBaseIntent.setAction("action.mode.switch")
        leftStartActionTextId = R.id.app_widget_left_mode_unpause_btn_tv
        rightStartActionTextId = R.id.app_widget_right_mode_switch_btn_tv
      }
    }
    // These six calls show exactly one of the three left labels and one of the three right labels,
    // the ones whose IDs were chosen above. The click intents below attach to those same IDs.
    views.setViewVisibility(
      R.id.app_widget_left_mode_start_btn_tv,
      if (leftStartActionTextId == R.id.app_widget_left_mode_start_btn_tv) View.VISIBLE else View.GONE
    )
    views.setViewVisibility(
      R.id.app_widget_left_mode_pause_btn_tv,
      if (leftStartActionTextId == R.id.app_widget_left_mode_pause_btn_tv) View.VISIBLE else View.GONE
    )
    views.setViewVisibility(
      R.id.app_widget_left_mode_unpause_btn_tv,
      if (leftStartActionTextId == R.id.app_widget_left_mode_unpause_btn_tv) View.VISIBLE else View.GONE
    )
    views.setViewVisibility(
      R.id.app_widget_right_mode_start_btn_tv,
      if (rightStartActionTextId == R.id.app_widget_right_mode_start_btn_tv) View.VISIBLE else View.GONE
    )
    views.setViewVisibility(
      R.id.app_widget_right_mode_switch_btn_tv,
      if (rightStartActionTextId == R.id.app_widget_right_mode_switch_btn_tv) View.VISIBLE else View.GONE
    )
    views.setViewVisibility(
      R.id.app_widget_right_mode_stop_btn_tv,
      if (rightStartActionTextId == R.id.app_widget_right_mode_stop_btn_tv) View.VISIBLE else View.GONE
    )
    // Request codes are offset by widget ID so that widgets with identical intents still get
    // separate PendingIntents. For widget 7, settings uses 710, left 711, right 712 and the menu
    // 730. Because of FLAG_UPDATE_CURRENT, a re-render replaces the extras on the existing
    // PendingIntent for each code.
    val baseRequestCode = appWidgetId * 100
    views.setOnClickPendingIntent(
      leftStartActionTextId,
      PendingIntent.getBroadcast(
        context,
        baseRequestCode + 11,
        leftBaseIntent,
        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
      )
    )
    views.setOnClickPendingIntent(
      rightStartActionTextId,
      PendingIntent.getBroadcast(
        context,
        baseRequestCode + 12,
        rightBaseIntent,
        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
      )
    )
    // Sends action.mode.open with the same widget_type and type extras as the timer buttons.
    val intentSettings = Intent(context, WidgetBroadcastReceiver::class.java).apply {
      putExtra("widget_type", "breastfeeding")
      putExtra("type", 4)
      action = "action.mode.open"
    }
    val pendingIntentSettings = PendingIntent.getBroadcast(
      context,
      baseRequestCode + 10,
      intentSettings,
      PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
    )
    views.setOnClickPendingIntent(R.id.set_button, pendingIntentSettings)
  }
  // This is set whether or not gating applies, so the floating icon always has a handler. Unlike
  // the settings intent, it carries no type extra.
  val pendingIntentMenu = PendingIntent.getBroadcast(
    context,
    appWidgetId * 100 + 30,
    Intent(context, WidgetBroadcastReceiver::class.java).apply {
      putExtra("widget_type", "breastfeeding")
      action = "action.mode.open"
    },
    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
  )
  views.setOnClickPendingIntent(R.id.app_widget_floating_icon, pendingIntentMenu)
  // Replaces the widget's whole view with this RemoteViews, so each element must be set on every
  // render.
  appWidgetManager.updateAppWidget(appWidgetId, views)
}

/**
 * Renders each placed widget with the injected reader and premium manager.
 */
class BreastPumpWidgetProvider : BaseWidgetProvider() {
  override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
    super.onUpdate(context, appWidgetManager, appWidgetIds)
    // Injection must run before rendering, because renderBreastPumpWidget reads the lateinit
    // babyReader and premiumFeatureManager.
    dagger.android.AndroidInjection.inject(this, context)
    for (appWidgetId in appWidgetIds) {
      renderBreastPumpWidget(context, appWidgetManager, appWidgetId, babyReader, premiumFeatureManager)
    }
  }
}
