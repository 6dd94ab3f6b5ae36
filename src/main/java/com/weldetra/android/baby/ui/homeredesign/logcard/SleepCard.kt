/*
 * Builds the home-screen sleep card: it chooses the baby's active sleep timer, closes any timer
 * that has run 24 hours or more, and turns the result into a SleepCardUistate. A running or paused
 * timer yields a state carrying LogTimerState, and otherwise the state describes time awake since
 * the last sleep. That last sleep comes from today's quick-log summary or, failing that, from the
 * timeline loader. RightView and buildTheme both switch on whether timeData is set, so loadUiState
 * must run before the card draws a timer. onCardClick opens the sleep log for the baby stored by
 * the last load.
 */
package com.weldetra.android.baby.ui.homeredesign.logcard

import android.app.Application
import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.Timer
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import com.weldetra.android.baby.ui.dailyLog.TimerState
import com.weldetra.android.baby.ui.homeredesign.GreyBgText
import com.weldetra.android.baby.ui.homeredesign.HomeLogCards
import com.weldetra.android.baby.ui.homeredesign.LogCard
import com.weldetra.android.baby.ui.homeredesign.LogCardsType
import com.weldetra.android.baby.ui.homeredesign.TimeText
import com.weldetra.android.baby.ui.homeredesign.TimerText
import com.weldetra.android.baby.ui.homeredesign.applyThemeBodyColor
import com.weldetra.android.baby.ui.homeredesign.getNormalTextStyle
import com.weldetra.android.baby.ui.homeredesign.getSecondaryTextStyle
import com.weldetra.android.baby.ui.homeredesign.getSemiBoldTextStyle
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.android.baby.util.TimeUtil

class SleepCard(
        app: Application,
        private val babyReader: BabyReader,
        private val userPref: UserPref,
        private val localClient: LocalClient,
        private val babyLogHelper: BabyLogHelper,
        private val timeLinePageLoader: TimeLinePageLoader)
    : LogCard(app, LogCardsType.SLEEP) {

    /**
     * Set by loadUiState on each non-null load and read only by onCardClick, so a click before any
     * load opens the activity with baby id 0.
     */
    private var baby: Baby? = null

    /**
     * Hours and minutes default to -1 when no span is known, and "-h" is the placeholder for
     * today's total. RightView shows timeStr when it is non-empty and falls back to
     * TimeText(hours, minutes) when it is empty.
     */
    data class SleepCardUistate(
            val title: String,
            val data: String = "-h",
            val ifOverdue: Boolean = false,
            val timeData: LogTimerState? = null,
            val hintStr: String = "",
            val hours: Int = -1,
            val minutes: Int = -1,
            val timeStr: String = ""
    ) : LogCard.CardsUistate(LogCardsType.SLEEP) {

        companion object {
            /**
             * The context argument is not used; the state is always the fixed "Sleep" title with
             * the "-h" placeholder.
             */
            fun create(context: Application): SleepCardUistate {
                return SleepCardUistate("Sleep", "-h")
            }
        }
    }

    override fun emptyUiState(): CardsUistate {
        return SleepCardUistate.create(app)
    }

    override fun loadUiState(baby: Baby?, logs: QuickLogDataHelper.QuickLogs?): CardsUistate {
        if (baby == null) {
            return emptyUiState()
        }

        this.baby = baby
        // Kept as milliseconds; it is divided by 1000 wherever it is compared with log end times
        // in seconds.
        val now = refreshLastLogTime()
        val childId = baby.babyId
        val userId = userPref.getUserId(0L)
        val timers = babyReader.getActiveTimers(childId)
        // Only the timer picked here is considered, even when getActiveTimers returns several for
        // the child.
        val currentTimer: Timer? = Timer.chooseTimerInternal(LocalUserPref(app), childId, userId, timers)
        var currentTimerState = Timer.toTimerState(currentTimer)

        // if timer was running for more than 24 hours, stop it
        if (currentTimerState == TimerState.RUN) {
            // startTimestamp is in seconds and is scaled to milliseconds to compare with
            // currentTimeMillis. For example, a timer started 25 hours ago gives 90,000,000 ms,
            // which is at least 86,400,000 ms (24 h), so it is closed.
            val startMs = (currentTimer?.startTimestamp ?: 0L) * 1000L
            val timeSinceStart = System.currentTimeMillis() - startMs
            if (timeSinceStart >= 86400000L) {
                // A timer with a uuid is recorded with its end at start plus 24 hours, so the
                // logged span is capped at 24 hours. One without a uuid gets its end written
                // locally as start plus 86400 seconds.
                if (!TextUtils.isEmpty(currentTimer?.uuid)) {
                    currentTimer?.let {
                        // The returned stream is subscribed with no handlers, so the recording
                        // happens in the background and its outcome does not affect this load.
                        Timer.recordTimerAsync(
                            it,
                            startMs,
                            startMs + 86400000L,
                            userId,
                            localClient,
                            babyLogHelper
                        ).subscribe()
                    }
                } else {
                    LocalUserPref(app).setSleepTimerEnd(
                        childId,
                        (currentTimer?.startTimestamp ?: 0L) + 86400L
                    )
                }
                // Forcing PAUSED makes the when below take the paused branch on this same call
                // instead of showing a timer that was just closed.
                currentTimerState = TimerState.PAUSED
            }
        }

        when {
            currentTimerState == TimerState.RUN -> {
                val startSec = currentTimer?.startTimestamp ?: 0L
                val timerData = LogTimerState(
                        isPaused = false,
                        isLeft = false,
                        startTimeSec = Math.min(System.currentTimeMillis() / 1000, startSec),
                        maxTimeSec = 86400000L
                )

                return  SleepCardUistate(
                        title = "Sleep",
                        timeData = timerData,
                )
            }

            currentTimerState == TimerState.PAUSED -> {
                val currentTime = System.currentTimeMillis()
                // Despite its name, this is now minus 24 hours, and it is passed as the start. For
                // example, at now = 100,000,000 ms the start is 13,600 s.
                val timerEnd = currentTime - 86400000L
                val timerData = LogTimerState(
                        isPaused = true,
                        isLeft = false,
                        startTimeSec = timerEnd / 1000,
                        maxTimeSec = 86400000L
                )

                return  SleepCardUistate(
                        title = "Sleep",
                        timeData = timerData,
                )
            }
            else -> {
                val todayCache = logs?.sleepSummary
                // The summary is used only when it counts at least one sleep today; otherwise the
                // timeline is queried.
                if (todayCache != null && todayCache.sleepCount > 0) {
                    val lastEndTime = todayCache.lastSleepEnd
                    val isOverTwelveHours = TimeUtil.isOverTwelveHours(lastEndTime)
                    // This is the number of seconds awake since the last sleep ended. For example,
                    // an end 2 h 30 min ago gives 9,000.
                    val sleep = now / 1000 - lastEndTime
                    if (isOverTwelveHours) {
                        // Past twelve hours, only the overdue flag and hintStr are set; timeStr
                        // stays empty and hours and minutes stay -1.
                        return SleepCardUistate(
                                title = "Awake",
                                ifOverdue = true,
                                hintStr = app.getString(R.string.quick_log_card_12h_ago)
                        )
                    } else {
                        val (hours, minutes) = TimeUtil.hoursAndMinutes(sleep)
                        // data shows today's total sleep, while hours and minutes show time since
                        // the last sleep ended.
                        val timeStr = TimeUtil.formatHoursMinutes(app, todayCache.total)
                        return SleepCardUistate(
                                title = "Awake",
                                data = timeStr,
                                hours = hours,
                                minutes = minutes
                        )                    }
                } else {
                    val lastSleeps = timeLinePageLoader.queryBabyLogsByKey(childId, "sleep")
                    // Returns the default card when no sleep has ever been logged.
                    if (lastSleeps.isEmpty()) return SleepCardUistate.create(app)

                    // The first entry from the loader is treated as the most recent sleep.
                    val lastSleep = lastSleeps.first()
                    val isOverTwelveHours = TimeUtil.isOverTwelveHours(lastSleep.endTimeSeconds)
                    var hours = -1
                    var minutes = -1
                    var timeStr = ""
                    if (isOverTwelveHours) {
                        // In this path the twelve-hour text goes into timeStr, which RightView
                        // displays, rather than into hintStr.
                        timeStr = app.getString(R.string.quick_log_card_12h_ago)
                    } else {
                        // refreshLastLogTime is called again here, so this branch measures against
                        // a fresh time rather than the now captured at the start.
                        val hoursAndMinutes = TimeUtil.hoursAndMinutes(refreshLastLogTime() / 1000 - lastSleep.endTimeSeconds)
                        hours = hoursAndMinutes[0]
                        minutes = hoursAndMinutes[1]
                    }
                    return SleepCardUistate(
                            title = "Awake",
                            data = "-h",
                            hours = hours,
                            minutes = minutes,
                            timeStr = timeStr
                    )
                }
            }
        }
    }

    override fun buildTheme(darkMode: Boolean): HomeLogCards.CardTheme {
        // Any non-null timeData, whether running or paused, gets the timer styling. The cast
        // assumes uiState was produced by this card.
        if (uiState != null && (uiState as SleepCardUistate).timeData != null) return HomeLogCards.CardTheme(
            topIcon = R.drawable.ic_home_sleep,
            bottomIcon = R.drawable.ic_home_logcard_leftarrow,
            SleepTimerCardColor,
            rightBgColor = if (darkMode) Color(0xFF1C1C1E).copy(0.9f) else Color(0xFFFFFFFF).copy(0.75f))
        return super.buildTheme(darkMode)
    }

    override fun onCardClick() {
        this.context?.let {
            // A missing baby falls back to id 0 rather than skipping the launch.
            it.startActivity(
                    SleepingLogActivity.createIntentForBaby(it, cardKey, this.baby?.babyId ?: 0L)
            )
        }
    }

    @Composable
    override fun RightView() {
        // Draws nothing until a state exists.
        val uiStat = (uiState ?: return) as SleepCardUistate
        val context = LocalContext.current
        val timerData = uiStat.timeData
        Column(
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = uiStat.title,
                style = if (timerData != null) getNormalTextStyle(context, true).copy(color = Color(0xFF5B62D2))
                else getSecondaryTextStyle(context,true)
            )
            Spacer(Modifier.height(4.dp))
            // Timer mode and awake mode are exclusive: without timeData, the awake span and
            // today's total are shown, and with it, only TimerText.
            if (timerData == null) {
                if (uiStat.timeStr.isNotEmpty()) Text(
                    text = uiStat.timeStr,
                    overflow = TextOverflow.Clip,
                    softWrap = false,
                    maxLines = 1,
                    style = getSemiBoldTextStyle(context,true).applyThemeBodyColor(MaterialTheme.typography)
                ) else {
                    TimeText(hours = uiStat.hours, minutes = uiStat.minutes)
                }
            }
            if (timerData == null) {
                DataView(uiStat.data)
            }
            if (timerData != null) {
                TimerText(timerData.startTimeSec, timerData.maxTimeSec, true, true)
            }
        }
    }

    @Composable
    fun DataView(data: String) {
        val context = LocalContext.current
        // Draws a "Today" label followed by the data value on a grey background, for example a
        // formatted total or "-h".
        Row(
            modifier = Modifier
                .padding(top = 4.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Today",
                style = getSecondaryTextStyle(context,true)
            )
            GreyBgText(
                Modifier.padding(start = 6.dp),
                "",
                data,
                ""
            )
        }
    }
}
