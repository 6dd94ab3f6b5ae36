/*
 * Builds the home-screen activity card. loadUiState reads the tummy timer from LocalUserPref and
 * the latest activity log, and turns them into an ActivityCardUistate that RightView, DataView and
 * buildTheme then render. A running or paused timer takes priority over the log. A non-null
 * timeData switches the card into timer mode, which has its own text and theme. loadUiState has to
 * run before onCardClick, because it stores the baby whose id the click passes to the tracker
 * screen.
 */
package com.weldetra.android.baby.ui.homeredesign.logcard

import android.app.Application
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.dailyLog.TimerState
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.ActTrackerActivity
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
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.android.baby.util.TimeUtil

class ActivityCard(app: Application, manager: BabyInfoDataManager?, private val localPrefs: LocalUserPref) :
  LogCard(app, LogCardsType.ACTIVITY) {

  /**
   * Kept from the last loadUiState call so that onCardClick can pass the baby id; it stays null
   * until that call happens.
   */
  private var baby: Baby? = null

  /**
   * The defaults form the empty card: hours and minutes of -1, "-m" as data, and no timer or hint.
   * timeData is non-null only for a running or paused tummy timer.
   */
  data class ActivityCardUistate(
    val title: String = "Last Activity",
    val ifOverdue: Boolean = false,
    val data: String = "-m",
    val hours: Int = -1,
    val minutes: Int = -1,
    val dataType: Int = R.string.quick_log_card_tummy,
    val timeData: LogTimerState? = null,
    val hintStr: Int? = null
  ) : CardsUistate(LogCardsType.ACTIVITY)

  override fun emptyUiState(): CardsUistate {
    return ActivityCardUistate()
  }

  /**
   * Returns the empty state when the baby or logs are missing, or when there is no activity log.
   * Otherwise the timer state is checked first, and the last log is used only when no timer is
   * running or paused.
   */
  override fun loadUiState(baby: Baby?, logs: QuickLogDataHelper.QuickLogs?): CardsUistate {
    this.baby = baby
    if (baby == null || logs == null) {
      return ActivityCardUistate()
    }
    val babyId = baby.babyId
    // Used as milliseconds here: it is compared against the stored start seconds multiplied by
    // 1000, and divided by 1000 for the elapsed time below.
    val now = refreshLastLogTime()
    var timerState = localPrefs.getTummyTimerState(babyId)
    // A running timer is capped at 24 hours and then treated as paused
    if (timerState == TimerState.RUN && now - (localPrefs.getTummyTimerStart(babyId) * 1000) >= 86400000L) {
      // The stored end is the start plus 86400 seconds, so a timer started at second 1,000 gets an
      // end of 87,400.
      localPrefs.setTummyTimerEnd(babyId, localPrefs.getTummyTimerStart(babyId) + 86400L)
      timerState = TimerState.PAUSED
    }
    if (timerState == TimerState.RUN) {
      val startSecond = localPrefs.getTummyTimerStart(babyId)
      // Takes the smaller of the current second and the stored start. With a start of 1,000 and
      // now at 1,500, the result is 1,000.
      val time = (System.currentTimeMillis() / 1000).coerceAtMost(startSecond)
      val timeData = LogTimerState(isPaused = false, isLeft = false, time, 86400000L)
      return ActivityCardUistate(title = "Tummy", timeData = timeData)
    } else if (timerState == TimerState.PAUSED) {
      // Places the start a full 24 hours before now, in seconds: 1,700,000,000,000 ms gives
      // 1,699,913,600.
      val time = (System.currentTimeMillis() - 86400000L) / 1000
      val timeData = LogTimerState(isPaused = true, isLeft = false, time, 86400000L)
      return ActivityCardUistate(title = "Tummy", timeData = timeData)
    }
    val activityLog = logs.activityLog ?: return ActivityCardUistate()
    val time = activityLog.time
    val ifOverdue = TimeUtil.isOverTwelveHours(time)
    // Any key other than "tummy" or "play" is shown as a bath.
    val type = when (activityLog.key) {
      "tummy" -> R.string.quick_log_card_tummy
      "play" -> R.string.quick_log_card_play
      else -> R.string.quick_log_card_bath
    }
    // Both branches show the logged duration, endTimeSeconds minus time. An overdue log shows the
    // 12-hour hint in place of the elapsed hours and minutes, which stay at -1.
    return if (ifOverdue) {
      val data = TimeUtil.formatHoursMinutesAlt(app, activityLog.endTimeSeconds - activityLog.time)
      ActivityCardUistate(ifOverdue = true, data = data, dataType = type, hintStr = R.string.quick_log_card_12h_ago)
    } else {
      // Seconds elapsed since the log started. Negative parts from a future timestamp are clamped
      // to 0 below.
      val hrsMins = TimeUtil.hoursAndMinutes(now / 1000 - time)
      val data = TimeUtil.formatHoursMinutesAlt(app, activityLog.endTimeSeconds - activityLog.time)
      ActivityCardUistate(data = data, hours = hrsMins[0].coerceAtLeast(0), minutes = hrsMins[1].coerceAtLeast(0), dataType = type)
    }
  }

  @Composable
  override fun RightView() {
    // Nothing is drawn until a state exists. The cast expects the state to have come from this
    // card's own emptyUiState or loadUiState.
    if (this.uiState == null) return
    val uiState = this.uiState as ActivityCardUistate
    val content = LocalContext.current
    val timeData = uiState.timeData
    Column(modifier = Modifier, verticalArrangement = Arrangement.Top) {
      Text(
        text = uiState.title,
        style = if (timeData != null) {
          getNormalTextStyle(content, true).copy(color = Color(0xFF5B62D2))
        } else {
          getSecondaryTextStyle(content, true)
        }
      )
      Spacer(Modifier.height(4.dp))
      // Without a timer, the hint replaces the elapsed time whenever hintStr is set, and only the
      // overdue branch sets it.
      if (timeData == null) {
        (uiState.hintStr)?.let {
          Text(
            text = stringResource(it),
            style = applyThemeBodyColor(getSemiBoldTextStyle(content, true), MaterialTheme.typography)
          )
        } ?: TimeText(uiState.hours, uiState.minutes)
      }
      if (timeData == null) {
        DataView(uiState.dataType, uiState.data)
      }
      // Timer mode shows only the title and the timer, not the activity type or duration.
      if (timeData != null) {
        TimerText(timeData.startTimeSec, timeData.maxTimeSec, false, true)
      }
    }
  }


  @Composable
  fun DataView(dataType: Int, data: String) {
    val content = LocalContext.current
    Row(
      modifier = Modifier
        .padding(top = 4.dp)
        .fillMaxWidth()
        .wrapContentHeight(),
      verticalAlignment = Alignment.CenterVertically
    ) {
      Text(
        text = stringResource(dataType),
        style = getSecondaryTextStyle(content, true),
      )
      GreyBgText(Modifier.padding(start = 6.dp), "", data, "")
    }
  }

  override fun buildTheme(isDarkTheme: Boolean): HomeLogCards.CardTheme {
    // The default theme applies whenever no timer is shown. Timer mode keeps the card's icon and
    // gradient but uses the add drawable and a translucent background: dark at 90% opacity or
    // white at 75%.
    val uiState = uiState ?: return super.buildTheme(isDarkTheme)
    if ((uiState as ActivityCardUistate).timeData == null) {
      return super.buildTheme(isDarkTheme)
    }

    return HomeLogCards.CardTheme(
      type.iconRes,
      R.drawable.ic_home_logcard_add,
      type.gradientColors,
      if (isDarkTheme) Color(0xFF1C1C1E).copy(0.9f) else Color(0xFFFFFFFF).copy(0.75f)
    )
  }

  override fun onCardClick() {
    val content = context ?: return
    // Falls back to id 0 when no baby has been loaded. Nothing opens if the card has no context.
    val b = baby?.babyId ?: 0
    content.startActivity(ActTrackerActivity.createTummyIntent(content, cardKey, b))
  }
}
