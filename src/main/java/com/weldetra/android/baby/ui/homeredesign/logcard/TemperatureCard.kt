/*
 * Builds the home-screen card that shows a baby's most recent temperature log. loadUiState asks
 * the page loader for "temperature" logs and takes the first one. It converts the value to
 * Fahrenheit when the unit preference is not 0, then chooses how to show the elapsed time: a day
 * count, a fixed over-30-days string, or hours and minutes. RightView casts uiState back to
 * TemperatureCardUistate and renders it. emptyUiState and create supply a dashed placeholder, and
 * a click opens the temperature activity.
 */
package com.weldetra.android.baby.ui.homeredesign.logcard

import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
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
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.dailyLog.TemperatureActivity
import com.weldetra.android.baby.ui.homeredesign.GreyBgText
import com.weldetra.android.baby.ui.homeredesign.LogCard
import com.weldetra.android.baby.ui.homeredesign.LogCardsType
import com.weldetra.android.baby.ui.homeredesign.TimeText
import com.weldetra.android.baby.ui.homeredesign.applyThemeBodyColor
import com.weldetra.android.baby.ui.homeredesign.getSecondaryTextStyle
import com.weldetra.android.baby.ui.homeredesign.getSemiBoldTextStyle
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.android.baby.util.NumberDisplayUtil
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate

class TemperatureCard(
  private val pageLoader: TimeLinePageLoader,
  pref: BabyPref,
  private val localPrefs: LocalPrefs,
  application: Application
) :
  LogCard(application, LogCardsType.TEMPERATURE) {

  @Composable
  override fun RightView() {
    // Draws nothing until a state exists; the cast below throws if uiState holds any other state
    // type.
    if(uiState == null) return
    val uiStateTemperature = uiState as TemperatureCardUistate
    val context = LocalContext.current
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      Text(
        text = uiStateTemperature.title,
        style = getSecondaryTextStyle(context = context, isDpValue = true)
      )
      Spacer(modifier = Modifier.height(4.dp))
      // A non-empty hint replaces both the time line and the value chip.
      if (uiStateTemperature.hintStr.isNotEmpty()) {
        Text(
          text = uiStateTemperature.hintStr,
          style = getSecondaryTextStyle(
            context = context,
            isDpValue = true
          ).copy(color = Color(0xFF666666))
        )
      } else {
        // timeStr takes priority over hours and minutes, so TimeText only appears when loadUiState
        // took its else branch and left timeStr empty; if neither holds, no time row is drawn.
        when {
          uiStateTemperature.timeStr.isNotEmpty() -> {
            Text(
              text = uiStateTemperature.timeStr,
              overflow = TextOverflow.Clip,
              maxLines = 1,
              style = applyThemeBodyColor(
                getSemiBoldTextStyle(
                  context = context,
                  isDpValue = true
                ),
                MaterialTheme.typography
              )
            )
          }

          // -1 marks an unset value, so either one being non-negative is enough to draw TimeText.
          uiStateTemperature.hours >= 0 || uiStateTemperature.minutes >= 0 -> {
            TimeText(
              hours = uiStateTemperature.hours,
              minutes = uiStateTemperature.minutes
            )
          }
        }
        Spacer(modifier = Modifier.height(4.dp))
        GreyBgText(
          startStr = "",
          data = uiStateTemperature.data,
          endStr = ""
        )
      }
    }
  }

  override fun emptyUiState(): LogCard.CardsUistate? {
    return TemperatureCardUistate.create(app)
  }

  override fun loadUiState(baby: Baby?, logs: QuickLogDataHelper.QuickLogs?): LogCard.CardsUistate? {
     // With no baby, or with no logs below, the card falls back to the dashed placeholder.
     if (baby == null) {
      return TemperatureCardUistate.create(app)
    }
    val babyId = baby.babyId
    val logsVoList = pageLoader.queryBabyLogsByKey(
      babyId,
      "temperature"
    )
    if (logsVoList.isEmpty()) {
      return TemperatureCardUistate.create(app)
    }
    // Only the first entry returned by the loader is shown.
    val babyLog = logsVoList.first()

    // Unit 0 keeps the stored value; otherwise it is converted from Celsius, e.g. 37.0 gives 32 +
    // 66.6 = 98.6.
    val valFloat = if (localPrefs.getTemperatureUnit() == 0) {
      babyLog.valFloat
    } else {
      32f + babyLog.valFloat * 1.8f
    }
    var data = ""
    if (localPrefs.getTemperatureUnit() == 0) {
      data = NumberDisplayUtil.oneDecimalFormat.format(valFloat) + "°C"
    } else {
      data = NumberDisplayUtil.oneDecimalFormat.format(valFloat) + "°F"
    }
    // Days from 1 to 30 become a plural day count plus " ago" (3 gives the _day plural for 3, then
    // " ago"). Above 30, a fixed string is used. Zero or negative values fall through to hours and
    // minutes.
    val days = SimpleDate.now().daysUntil(SimpleDate.parse(babyLog.dateLabel))
    var time = ""
    var hours = -1
    var minutes = -1
    when {
      days in 1..30 -> {
        time = app.resources.getQuantityString(R.plurals._day, days, days)
        time += " ago"

      }

      days > 30 -> {
        time = app.getString(R.string.quick_log_card_30d_ago)
      }

      else -> {
        // The division by 1000 puts refreshLastLogTime() in the same unit as babyLog.time; the
        // difference is split into [hours, minutes].
        val timeArray = TimeUtil.hoursAndMinutes(refreshLastLogTime() / 1000 - babyLog.time)
        hours = timeArray[0]
        minutes = timeArray[1]
      }
    }
    // title and hintStr keep their defaults, so RightView shows the time and the value rather than
    // a hint.
    return TemperatureCardUistate(
      data = data,
      timeStr = time,
      hours = hours,
      minutes = minutes
    )
  }

  override fun onCardClick() {
    // Does nothing when no context is available.
    val ctx = context ?: return
    ctx.startActivity(TemperatureActivity.createIntent(ctx, cardKey))
  }


  /**
   * hours and minutes default to -1, which RightView treats as "no elapsed time".
   */
  data class TemperatureCardUistate(
    val title: String = "Last Temp.",
    val hintStr: String = "",
    val data: String = "",
    val timeStr: String = "",
    val hours: Int = -1,
    val minutes: Int = -1
  ) : LogCard.CardsUistate(
    type = LogCardsType.TEMPERATURE
  ) {
    companion object {
      fun create(context: Application): TemperatureCardUistate {
        // Builds its own LocalPrefs from the application because this factory has no card
        // instance, so the placeholder's unit suffix follows the same preference.
        val prefs = LocalPrefs(context)
        val defaultData =
          "--.-" + if (prefs.getTemperatureUnit() == 0) "°C" else "°F"


        // timeStr "- -" is non-empty, so RightView shows the dashes instead of TimeText.
        return TemperatureCardUistate(
          data = defaultData,
          timeStr = "- -"
        )
      }
    }
  }
}
