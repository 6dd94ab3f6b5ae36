/*
 * Handles every tap sent from the app's home screen widgets. onReceive reads the "widget_type",
 * action and "type" extras and logs a Blaster event. An open action then starts an activity, and
 * any other action runs a timer command chosen by the type ordinal. These are sleep timers
 * recorded through Timer.recordTimerAsync, a pump start/end pair in LocalUserPref, and a per-side
 * breast timer kept in LocalUserPref by toggleLeftTimer and toggleRightTimer. After a change,
 * updateAllWidgets re-renders the one-tap, breast pump and both quick-log widgets from the new
 * state, and stop actions then open the type's screen. Breast timer values are per-baby timestamps
 * in seconds, where 0 means not set.
 */
package com.weldetra.android.baby.ui.babywidget.receiver

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.storage.db.Timer
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.babywidget.OneTapWidgetType
import com.weldetra.android.baby.ui.babywidget.buildWidgetClickStack
import com.weldetra.android.baby.ui.babywidget.provider.BreastPumpWidgetProvider
import com.weldetra.android.baby.ui.babywidget.provider.OneTapWidgetProvider
import com.weldetra.android.baby.ui.babywidget.provider.QuickLogLWidgetProvider
import com.weldetra.android.baby.ui.babywidget.provider.QuickLogSWidgetProvider
import com.weldetra.android.baby.ui.babywidget.provider.renderBreastPumpWidget
import com.weldetra.android.baby.ui.babywidget.provider.renderLargeWidget
import com.weldetra.android.baby.ui.babywidget.provider.renderOneTapWidget
import com.weldetra.android.baby.ui.babywidget.provider.renderWidget
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.newhome.NewHomeActivity
import com.weldetra.log.Blaster

import dagger.android.AndroidInjection

import java.util.Locale
import java.util.UUID

import javax.inject.Inject

import timber.log.Timber

class WidgetBroadcastReceiver : BroadcastReceiver() {
    /**
     * The injected fields are filled by AndroidInjection.inject at the top of onReceive, so none
     * can be read before that call.
     */
    @Inject
    lateinit var babyReader: BabyReader

    @Inject
    lateinit var localClient: LocalClient

    @Inject
    lateinit var babyLogHelper: BabyLogHelper

    @Inject
    lateinit var premiumFeatureManager: PremiumFeatureManager
    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        // dagger inject
        AndroidInjection.inject(this, context)

        // A missing extra becomes "", which is only used as the analytics target_type.
        val widgetTypeString = intent.getStringExtra("widget_type") ?: ""
        val action = intent.action
        // A missing "type" extra gives -1, and getOrNull turns it or any other out-of-range
        // ordinal into null. A null type opens the home screen on an open action and matches no
        // timer branch otherwise.
        val typeValueOrdinal = intent.getIntExtra("type", -1)
        val widgetType = OneTapWidgetType.entries.getOrNull(typeValueOrdinal)
        Timber.d("broadcast $widgetType received. action: $action")

        // blaster
        val buttonType = when (action ?: "") {
            "action.mode.open" -> "open"
            "action.mode.start" -> "start"
            "action.mode.stop" -> "stop"
            "action.mode.resume" -> "start"
            "action.mode.pause" -> "pause"
            "action.mode.switch" -> "switch"
            else -> ""
        }
        val pref = BabyPref(context.applicationContext)
        // This baby id keys the Timer rows, the active-timer lookup, every LocalUserPref breast
        // key and the screen built on stop.
        val currentBabyId = pref.getCurrentBabyId(0L)
        // The user id is stored as the new timer's startUserId and passed to every
        // recordTimerAsync call.
        val userId = UserPref(context.applicationContext)
            .getUserId(0L)
        val logType = widgetType?.title?.lowercase(Locale.getDefault()) ?: ""
        // button_type is the mapped action, with resume reported as "start" and unknown actions as
        // "". log_type is the type's title lowercased in the device locale, or "" when there is no
        // type.
        Blaster.logEvent(
            "button_click_home_screen_widget",
            "target_type", widgetTypeString,
            "button_type", buttonType,
            "log_type", logType
        )

        val localUserPref = LocalUserPref(context)
        if (action == "action.mode.open") {
            // 打开应用的event管理模块
            if (widgetType == null) {
                // Reached when there is no type, such as the quick-log title tap.
                context.startActivity(NewHomeActivity.createIntent(context))
            } else {
                // buildWidgetClickStack builds the activity stack for this type and baby, and
                // startActivities launches it.
                val taskStackBuilder = buildWidgetClickStack(context, widgetType, currentBabyId)
                taskStackBuilder.startActivities()
            }
        } else {
            // not open action
            val action2 = when (widgetType?.ordinal) {
                // sleep
                0 -> 1
                // breast pump
                1 -> 2
                // timer by breast side
                4 -> 3
                else -> 0
            }

            // action2 turns the ordinal into a branch: 0 gives 1 (sleep), 1 gives 2 (pump) and 4
            // gives 3 (breast side). Any other ordinal or a null type gives 0, which matches no
            // branch, so nothing is stored, no widget is refreshed and nothing opens.
            when (action2) {
                1 -> {
                    // sleep
                    if (action == "action.mode.start") {
                        // A start creates a new Timer with a random uuid, begins at the current
                        // time in milliseconds and passes 0L as its end. widgetType is non-null
                        // here because action2 is 1 only for ordinal 0.
                        val currentTimeMillis = System.currentTimeMillis()
                        Timber.d("sleep widget create timer db, for start action")
                        val uuid = UUID.randomUUID().toString()
                        Timer
                            .recordTimerAsync(
                                Timer().also {
                                    it.uuid = uuid
                                    it.babyId = currentBabyId
                                    it.startUserId = userId
                                    it.type = widgetType!!.typeKey
                                },
                                currentTimeMillis,
                                0L,
                                userId,
                                localClient,
                                babyLogHelper
                            )
                            .subscribe {
                                // update all the widget
                                localUserPref.setLogStartTimer(true)
                                // This runs in the subscribe callback, so the log-start flag and
                                // the widget refresh follow the record call's result rather than
                                // the tap.
                                updateAllWidgets(context, babyReader, premiumFeatureManager)
                            }
                    } else if (action == "action.mode.stop") {
                        val logEvents = babyReader.getActiveTimers(currentBabyId)
                        Timber.d("choose timer 4")
                        // chooseTimerInternal picks which active timer to stop. A null result
                        // returns at once, with no refresh and no screen opened.
                        val timer = Timer
                            .chooseTimerInternal(
                                localUserPref,
                                currentBabyId,
                                userId,
                                logEvents
                            ) ?: return
                        val currentTimeMillis = System.currentTimeMillis()
                        Timber.d("sleep widget update timer db, for stop action")
                        Timer
                            .recordTimerAsync(
                                timer,
                                timer.startTimestamp * 1000,
                                currentTimeMillis,
                                userId,
                                localClient,
                                babyLogHelper
                            )
                            .subscribe {
                                updateAllWidgets(context, babyReader, premiumFeatureManager)
                                // The type's screen opens only after the stop has been recorded
                                // and the widgets refreshed.
                                buildWidgetClickStack(context, widgetType!!, currentBabyId).startActivities()
                            }
                    }
                }
                2 -> {
                    // breast pump
                    if (action == "action.mode.start") {
                        // Pump start and end are stored as seconds under their own keys. A stop
                        // writes only the end and leaves the start value in place.
                        localUserPref.setLogStartTimer(true)
                        localUserPref.putLong(System.currentTimeMillis() / 1000, "timer.pump.start")
                        updateAllWidgets(context, babyReader, premiumFeatureManager)
                    } else if (action == "action.mode.stop") {
                        localUserPref.putLong(System.currentTimeMillis() / 1000, "timer.pump.end")
                        updateAllWidgets(context, babyReader, premiumFeatureManager)
                        // widgetType is non-null here because action2 is 2 only for ordinal 1.
                        buildWidgetClickStack(context, widgetType!!, currentBabyId).startActivities()
                    }
                }
                3 -> {
                    // A missing "side" extra means left (1). The tapped side is stored first, and
                    // the toggle helpers then overwrite it with the side they start. For example,
                    // switching from left stores 1 and then 2.
                    val side = intent.getIntExtra("side", 1)
                    localUserPref.putInt(side, "breast.side$currentBabyId")
                    val currentTimeMillis = System.currentTimeMillis()
                    Timber.d("widget breast pump action side: $side, action: $action")
                    // left
                    when (side) {
                        1 -> {
                            when (action) {
                                "action.mode.start" -> toggleLeftTimer(
                                    localUserPref,
                                    currentBabyId,
                                    currentTimeMillis
                                )

                                "action.mode.resume" -> toggleLeftTimer(
                                    localUserPref,
                                    currentBabyId,
                                    currentTimeMillis
                                )

                                "action.mode.switch" -> {
                                    Timber.d("side left, switch to right")
                                    Timber.d("stop left")
                                    val value = currentTimeMillis / 1000
                                    // Pausing the left side records its rest start; a side
                                    // already paused keeps the rest start it has.
                                    // toggleRightTimer then resets the last rest time to 0, so
                                    // only the left rest time outlasts this step.
                                    if (localUserPref.getLeftTimerEnd(currentBabyId) == 0L) {
                                        localUserPref.setLeftTimerEnd(currentBabyId, value)
                                        localUserPref.setBreastTimerEnd(currentBabyId, value)
                                    }

                                    toggleRightTimer(
                                        localUserPref,
                                        currentBabyId,
                                        currentTimeMillis
                                    )
                                }

                                "action.mode.pause", "action.mode.stop" -> {
                                    // Pause and stop write the same rest start. Stop's only extra
                                    // step is opening the type screen after the refresh below.
                                    Timber.d("stop left")
                                    val value = currentTimeMillis / 1000
                                    // A side already paused keeps its rest start.
                                    if (localUserPref.getLeftTimerEnd(currentBabyId) == 0L) {
                                        localUserPref.setLeftTimerEnd(currentBabyId, value)
                                        localUserPref.setBreastTimerEnd(currentBabyId, value)
                                    }
                                }
                            }
                        }

                        2 -> {
                            // right
                            when (action) {
                                "action.mode.start" -> toggleRightTimer(
                                    localUserPref,
                                    currentBabyId,
                                    currentTimeMillis
                                )

                                "action.mode.resume" -> toggleRightTimer(
                                    localUserPref,
                                    currentBabyId,
                                    currentTimeMillis
                                )

                                "action.mode.switch" -> {
                                    Timber.d("side right, switch to left")
                                    Timber.d("stop right")
                                    val value = currentTimeMillis / 1000
                                    // This mirrors the left switch: the right side's rest start is
                                    // recorded only if it is not already paused, and
                                    // toggleLeftTimer then clears the left rest start and the
                                    // overall breast end.
                                    if (localUserPref.getRightTimerEnd(currentBabyId) == 0L) {
                                        localUserPref.setRightTimerEnd(currentBabyId, value)
                                        localUserPref.setBreastTimerEnd(currentBabyId, value)
                                    }

                                    toggleLeftTimer(
                                        localUserPref,
                                        currentBabyId,
                                        currentTimeMillis
                                    )
                                }

                                "action.mode.pause", "action.mode.stop" -> {
                                    Timber.d("stop right")
                                    val value = currentTimeMillis / 1000
                                    // A side already paused keeps its rest start.
                                    if (localUserPref.getRightTimerEnd(currentBabyId) == 0L) {
                                        localUserPref.setRightTimerEnd(currentBabyId, value)
                                        localUserPref.setBreastTimerEnd(currentBabyId, value)
                                    }
                                }
                            }
                        }
                    }

                    // The refresh runs for every side and action in this branch, including a side
                    // other than 1 or 2, where only "breast.side" was written.
                    updateAllWidgets(context, babyReader, premiumFeatureManager)

                    if (action == "action.mode.stop") {
                        // widgetType is non-null here because action2 is 3 only for ordinal 4.
                        buildWidgetClickStack(context, widgetType!!, currentBabyId).startActivities()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Starts or resumes the left side and marks it as running by clearing its rest start. When
         * the left start is 0, this is a fresh start. It also sets the overall breast start only
         * if that is still 0, so the first side started fixes the session start.
         */
        private fun toggleLeftTimer(
            localUserPref: LocalUserPref,
            currentBabyId: Long,
            currentTimeMillis: Long
        ) {
            Timber.d("start left")
            localUserPref.putInt(1, "breast.side$currentBabyId")
            // case 1: do start action. case 2: do resume action
            if (localUserPref.getLeftTimerStart(currentBabyId) == 0L) {
                Timber.d("left side do start action")
                // set breast start time
                if (localUserPref.getBreastTimerStart(currentBabyId) == 0L) {
                    localUserPref.setBreastTimerStart(currentBabyId, currentTimeMillis / 1000)
                }
                // set left start time
                localUserPref.setLeftTimerStart(currentBabyId, currentTimeMillis / 1000)
            } else {
                Timber.d("left side do resume action")
                // add pause pass time
                val leftRestSeconds =
                    localUserPref.getLeftTimerEnd(currentBabyId) - localUserPref.getLeftTimerStart(currentBabyId)
                // The start is moved so that now minus start equals the time already run. For
                // example, a start at 1000 s and a pause at 1060 s give 60, so a resume at 1100 s
                // stores 1040 and the elapsed time is back to 60.
                localUserPref.setLeftTimerStart(
                    currentBabyId,
                    currentTimeMillis / 1000 - leftRestSeconds
                )
            }

            // clear last side rest start time
            localUserPref.setLeftTimerEnd(currentBabyId, 0)
            // Clearing both rest starts marks the session as running, and it lets the next pause
            // or switch record a new rest start.
            localUserPref.setBreastTimerEnd(currentBabyId, 0)
        }

        /**
         * Mirrors toggleLeftTimer for the right side, using the right start and rest keys and
         * writing 2 to "breast.side".
         */
        private fun toggleRightTimer(
            localUserPref: LocalUserPref,
            currentBabyId: Long,
            currentTimeMillis: Long
        ) {
            Timber.d("start right")
            localUserPref.putInt(2, "breast.side$currentBabyId")
            // case 1: do start action. case 2: do resume action
            if (localUserPref.getRightTimerStart(currentBabyId) == 0L) {
                Timber.d("right side do start action")
                // set breast start time
                if (localUserPref.getBreastTimerStart(currentBabyId) == 0L) {
                    localUserPref.setBreastTimerStart(currentBabyId, currentTimeMillis / 1000)
                }
                // set right start time
                localUserPref.setRightTimerStart(currentBabyId, currentTimeMillis / 1000)
            } else {
                Timber.d("right side do resume action")
                // add pause pass time
                val rightRestSeconds =
                    localUserPref.getRightTimerEnd(currentBabyId) - localUserPref.getRightTimerStart(currentBabyId)
                localUserPref.setRightTimerStart(
                    currentBabyId,
                    currentTimeMillis / 1000 - rightRestSeconds
                )
            }

            // clear last side rest start time
            localUserPref.setRightTimerEnd(currentBabyId, 0)
            localUserPref.setBreastTimerEnd(currentBabyId, 0)
        }
    }
}

/**
 * Re-renders every placed QuickLogLWidgetProvider widget. An empty id list does nothing.
 */
fun updateAllQuickLogLargeWidgets(
    context: Context,
    babyReader: BabyReader,
    premiumFeatureManager: PremiumFeatureManager
) {
    Timber.d("update all quick log large widgets")
    val appWidgetManager = AppWidgetManager.getInstance(context)
    val appWidgetIds =
        appWidgetManager.getAppWidgetIds(ComponentName(context, QuickLogLWidgetProvider::class.java))
    for (appWidgetId in appWidgetIds) {
        renderLargeWidget(context, appWidgetManager, appWidgetId, babyReader, premiumFeatureManager)
    }
}

/**
 * Re-renders every placed small quick-log widget through renderWidget, with the same layout and
 * intents the provider uses.
 */
fun updateAllQuickLogSmallWidgets(
    context: Context,
    babyReader: BabyReader,
    premiumFeatureManager: PremiumFeatureManager
) {
    Timber.d("update all quick log small widgets")
    val appWidgetManager = AppWidgetManager.getInstance(context)
    val appWidgetIds =
        appWidgetManager.getAppWidgetIds(ComponentName(context, QuickLogSWidgetProvider::class.java))
    for (appWidgetId in appWidgetIds) {
        renderWidget(context, appWidgetManager, appWidgetId, babyReader, premiumFeatureManager)
    }
}

/**
 * Refreshes the widget kinds in a fixed order: one-tap, then breast pump, then small and large
 * quick-log. Every timer branch in onReceive calls this after changing stored state.
 */
fun updateAllWidgets(
    context: Context,
    babyReader: BabyReader,
    premiumFeatureManager: PremiumFeatureManager
) {
    Timber.d("update all widgets")

    Timber.d("update all one tap widgets")
    val oneTapWidgetManager = AppWidgetManager.getInstance(context)
    for (appWidgetId in oneTapWidgetManager.getAppWidgetIds(ComponentName(context, OneTapWidgetProvider::class.java))) {
        renderOneTapWidget(context, oneTapWidgetManager, appWidgetId, babyReader, premiumFeatureManager)
    }

    Timber.d("update all breast pump widgets")
    val breastPumpWidgetManager = AppWidgetManager.getInstance(context)
    val breastPumpWidgetIds =
        breastPumpWidgetManager.getAppWidgetIds(ComponentName(context, BreastPumpWidgetProvider::class.java))
    for (appWidgetId in breastPumpWidgetIds) {
        renderBreastPumpWidget(context, breastPumpWidgetManager, appWidgetId, babyReader, premiumFeatureManager)
    }

    updateAllQuickLogSmallWidgets(context, babyReader, premiumFeatureManager)
    updateAllQuickLogLargeWidgets(context, babyReader, premiumFeatureManager)
}
