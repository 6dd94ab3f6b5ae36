/*
 * Renders the pumping log card on the home screen and turns stored timer state plus the latest log
 * into a PumpCardUistate for it. loadUiState picks one of three shapes: a running timer, a paused
 * timer, or a summary of the last pump session with time since it ended. RightView and buildTheme
 * both read whatever state getUiState returns, and switch to timer layout and colours whenever
 * that state carries timeData. Tapping the card opens PumpLogActivity for this card's key.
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
import androidx.compose.ui.unit.dp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity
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
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.android.baby.util.TimeUtil
import kotlin.math.min

class PumpCard(
  app: Application,
  private val localPrefs: LocalPrefs,
  private val localUserPref: LocalUserPref
) : LogCard(app, LogCardsType.PUMPING) {
  @Composable
  override fun RightView() {
    // With no loaded state the right side draws nothing, so the cast below only runs on a non-null
    // value.
    if (getUiState() == null) return
    val uistate = getUiState() as PumpCardUistate
    val context = LocalContext.current
    Column(verticalArrangement = Arrangement.Top) {
      val timeData = uistate.timeData
      // The title is highlighted only while a timer is shown; otherwise it uses the muted
      // secondary style.
      Text(
        text = uistate.title,
        style = if (timeData != null) {
          getNormalTextStyle(context = context, isDpValue = true).copy(color = Color(0xFFEE5AA1))
        } else {
          getSecondaryTextStyle(context = context, isDpValue = true)
        }
      )
      Spacer(modifier = Modifier.height(4.dp))
      if (timeData == null) {
        // A non-empty hint (set only by the over-12-hours path) replaces the elapsed time; the
        // default hours and minutes of -1 are never passed to TimeText while the hint is shown.
        if (uistate.hintStr.isNotEmpty()) {
          Text(
            text = uistate.hintStr,
            style = applyThemeBodyColor(
              getSemiBoldTextStyle(context = context, isDpValue = true),
              MaterialTheme.typography
            )
          )
        } else {
          TimeText(hours = uistate.hours, minutes = uistate.minutes)
        }
      }
      // data view
      if (timeData == null) {
        dataView(data = uistate.data)
      }
      if (timeData != null) {
        // Timer mode hides the summary rows and shows only the ticking timer built from the start
        // and limit chosen in loadUiState.
        TimerText(timeData.startTimeSec, timeData.maxTimeSec, false, true)
      }
    }
  }

  @Composable
  fun dataView(data: String) {
    val context = LocalContext.current
    Row(
      modifier = Modifier
        .padding(top = 4.dp)
        .fillMaxWidth()
        .wrapContentHeight(),
      verticalAlignment = Alignment.CenterVertically
    ) {
      Text(
        "Total",
        style = getSecondaryTextStyle(context = context, isDpValue = true)
      )
      // The value is drawn on a grey background with empty prefix and suffix strings.
      GreyBgText(Modifier.padding(start = 6.dp), "", data, "")
    }
  }

  override fun emptyUiState(): CardsUistate {
    return PumpCardUistate.createDefault(app)
  }

  override fun loadUiState(
    baby: Baby?,
    logs: QuickLogDataHelper.QuickLogs?
  ): CardsUistate {
    // Missing baby or log data yields the placeholder state with "-ml".
    if (baby == null || logs == null) return PumpCardUistate.createDefault(
      app
    )

    // The returned value is treated as milliseconds: it is compared against the start time times
    // 1000 and later divided by 1000.
    val now = refreshLastLogTime()
    var timerState = localUserPref.pumpTimerState
    // a running timer older than 90 minutes is ended and treated as paused
    if (timerState == TimerState.RUN && now -
      localUserPref.pumpTimerStart * 1000 >= 5400000L
    ) {
      // The end is stored in seconds as start plus 5,400 s; with start 1,000 that writes 6,400
      // under "timer.pump.end".
      localUserPref.putLong(localUserPref.pumpTimerStart + 90 * 60, "timer.pump.end")
      timerState = TimerState.PAUSED
    }
    return when (timerState) {
      TimerState.RUN -> {
        // Taking the minimum keeps a stored start that lies in the future from producing a
        // negative elapsed time.
        val start = min(
          System.currentTimeMillis() / 1000,
          localUserPref.pumpTimerStart
        )
        PumpCardUistate(
          title = "Pump",
          timeData = LogTimerState(
            isPaused = false,
            isLeft = false,
            startTimeSec = start,
            maxTimeSec = 5400000L
          )
        )
      }

      TimerState.PAUSED -> {
        // A paused timer is drawn as if it started exactly 90 minutes before now, so it shows the
        // full limit.
        val start = (System.currentTimeMillis() - 5400000L) / 1000
        PumpCardUistate(
          title = "Pump",
          timeData = LogTimerState(
            isPaused = true,
            isLeft = false,
            startTimeSec = start,
            maxTimeSec = 5400000L
          )
        )
      }

      else -> {
        // Without any pump log the card falls back to the placeholder state.
        val latestFeed = logs.latestFeed ?: return PumpCardUistate.createDefault(app)
        return if (TimeUtil.isOverTwelveHours(latestFeed.time)) {
          //超过12小时覆盖文案，且隐藏计算结果
          val totalVolume =
            latestFeed.run {
              // A recorded volume is preferred; a session with zero volume shows its duration
              // instead.
              if (pumpTotalVolumeMl > 0f) {
                localPrefs.formatMilkDisplay(pumpTotalVolumeMl)
              } else {
                TimeUtil.formatHoursMinutesAlt(app, latestFeed.pumpDurationSec)
              }
            }
          PumpCardUistate(
            data = totalVolume,
            ifOverdue = true,
            hintStr = app.getString(R.string.quick_log_card_12h_ago)
          )
        } else {
          // Converts now to seconds so it can be subtracted from the log's time, which this code
          // treats as seconds.
          val now = now / 1000
          val timeDiff = now - latestFeed.time
          val totalVolume =
            latestFeed.run {
              if (pumpTotalVolumeMl > 0f) {
                localPrefs.formatMilkDisplay(pumpTotalVolumeMl)
              } else {
                TimeUtil.formatHoursMinutesAlt(app, latestFeed.pumpDurationSec)
              }
            }
          // Index 0 is used as hours and index 1 as minutes of the gap since the last session.
          val hoursAndMinutes = TimeUtil.hoursAndMinutes(timeDiff)
          PumpCardUistate(
            data = totalVolume,
            hintStr = "",
            hours = hoursAndMinutes[0],
            minutes = hoursAndMinutes[1]
          )
        }
      }
    }
  }

  override fun onCardClick() {
    // With no context available the tap is ignored.
    context?.let {
      val intent = PumpLogActivity.createNormalIntent(it, cardKey)
      it.startActivity(intent)
    }
  }

  /**
   * Defaults describe the card before any pumping is logged; hours and minutes of -1 mark "no
   * elapsed time".
   */
  data class PumpCardUistate(
    val title: String = "Pumped",
    val data: String = "-ml",
    val ifOverdue: Boolean = false,
    val timeData: LogTimerState? = null,
    val hintStr: String = "",
    val hours: Int = -1,
    val minutes: Int = -1,
  ) : CardsUistate(LogCardsType.PUMPING) {
    companion object {
      fun createDefault(app: Application): PumpCardUistate {
        return PumpCardUistate(
          data = "-ml"
        )
      }
    }
  }

  override fun buildTheme(isDarkTheme: Boolean): HomeLogCards.CardTheme {
    // The nullable cast lets this run before any state is loaded, falling through to the base
    // theme.
    val cardUistate = getUiState() as PumpCardUistate?
    if (cardUistate?.timeData != null) {
      // While a timer is shown, the card keeps its type icon and gradient, adds a left arrow, and
      // gets a translucent right background chosen by the dark-theme flag.
      return HomeLogCards.CardTheme(
        topIcon = type.iconRes,
        bottomIcon = R.drawable.ic_home_logcard_leftarrow,
        leftBgColor = type.gradientColors,
        rightBgColor = run {
          if (isDarkTheme) {
            Color(0xFF1C1C1E).copy(alpha = 0.9f)
          } else {
            Color.White.copy(alpha = 0.75f)
          }
        }
      )
    } else {
      return super.buildTheme(isDarkTheme)
    }
  }
}
