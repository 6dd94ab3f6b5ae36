/*
 * Builds the home-screen feed card: it turns a baby's breastfeeding timer state and its latest
 * feed or solids log into a FeedCardUistate, and provides the Compose views that draw it.
 * loadUiState chooses one of three outcomes: a running timer, a paused timer, or a preview showing
 * time since the newest log plus a small data row. buildTheme and RightView read the inherited
 * uiState and branch on whether it carries a timerState. The baby from the last loadUiState call
 * is kept so that a click can open FeedingLogActivity for that baby.
 */
package com.weldetra.android.baby.ui.homeredesign.logcard

import android.app.Application
import android.text.TextUtils
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.service.BreastRecord
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity
import com.weldetra.android.baby.ui.dailyLog.TimerState
import com.weldetra.android.baby.ui.homeredesign.HomeLogCards
import com.weldetra.android.baby.ui.homeredesign.LogCard
import com.weldetra.android.baby.ui.homeredesign.LogCardsType
import com.weldetra.android.baby.ui.homeredesign.TimeText
import com.weldetra.android.baby.ui.homeredesign.TimerText
import com.weldetra.android.baby.ui.homeredesign.GreyBgText
import com.weldetra.android.baby.ui.homeredesign.applyThemeBodyColor
import com.weldetra.android.baby.ui.homeredesign.getNormalTextStyle
import com.weldetra.android.baby.ui.homeredesign.getSecondaryTextStyle
import com.weldetra.android.baby.ui.homeredesign.getSemiBoldTextStyle
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.android.baby.util.TimeUtil
import kotlin.math.min
import kotlin.math.roundToInt
import org.json.JSONArray

class FeedCard(application: Application, val localPrefs: LocalPrefs,
               val localUserPref: LocalUserPref,
               loader: TimeLinePageLoader?)
  : LogCard(application, LogCardsType.FEED) {

  /**
   * Overwritten on every loadUiState call, including with null; onCardClick reads it and falls
   * back to babyId 0.
   */
  var baby: Baby? = null

  override fun emptyUiState(): CardsUistate {
    return FeedCardUistate.create()
  }

  override fun loadUiState(baby: Baby?, dataHelper: QuickLogDataHelper.QuickLogs?): Any {
    this.baby = baby;

    // The baby field has already been updated above, so a later click still uses the latest baby
    // even when this placeholder is returned.
    if (null == baby || dataHelper == null) {
      return FeedCardUistate.create();
    }

    val refreshLastLogTime = refreshLastLogTime();
    val babyId = baby.babyId
    var breastTimerState = localUserPref.getBreastTimerState(babyId);

    // The timer start is stored in seconds and is multiplied by 1000 to compare with
    // refreshLastLogTime; 5400000 ms is 90 minutes. For example, a start 6000 s earlier gives
    // 6,000,000 ms, which is at least 5,400,000, so the duration is enforced and the timer is
    // treated as paused.
    if (breastTimerState == TimerState.RUN
      && refreshLastLogTime - localUserPref.getBreastTimerStart(babyId) * 1000L >= 5400000L) {
      BreastRecord.enforceMaxDuration(babyId, localUserPref);
      // If timer has already ran for more than 90mins, no need to show timer.
      breastTimerState = TimerState.PAUSED;
    }

    // First check breastfeeding timer if it is running or paused.
    if (breastTimerState == TimerState.RUN) {
      // Breast feeding log card
      val isLeftBreast = localUserPref.getLeftTimerState(babyId) == TimerState.RUN
      // The side is left only when the left timer is in the RUN state; otherwise the right side's
      // start time is used.
      val startTimeSec = (if (isLeftBreast) localUserPref.getLeftTimerStart(
        babyId) else localUserPref.getRightTimerStart(babyId))
      val title = if (isLeftBreast) "Left Breast" else "Right Breast"

      // Takes the smaller of the current epoch seconds and the stored start, so a start time in
      // the future is clamped to now.
      val breastRemainingSec = min(System.currentTimeMillis() / 1000, startTimeSec)
      // The running and paused branches differ in the first LogTimerState argument (false here,
      // true below). Both pass 5400000 as the last argument.
      return FeedCardUistate(title = title,
        timerState = LogTimerState(false, isLeftBreast, breastRemainingSec, 5400000L))
    }

    if (breastTimerState == TimerState.PAUSED) {
      val isLeftBreast = localUserPref.getLeftTimerState(babyId) == TimerState.RUN
      // The paused state passes the current time minus 90 minutes, in seconds, and sets no title,
      // so the default "Last Fed Time" is shown.
      val breastRemainingSec =
        (System.currentTimeMillis() - 5400000L) / 1000
      return FeedCardUistate(
        timerState = LogTimerState(true, isLeftBreast, breastRemainingSec, 5400000L))
    }

    // No breastfeeding timers are active. Preview card.
    val now = refreshLastLogTime()
    val lastBreastfeedLog = dataHelper.previousFeed
    val lastSolidFeedLog = dataHelper.solidsLog
    // The solids log wins only when it is strictly later. On equal times, for example both at 100,
    // the breastfeed log is shown.
    val lastLog: TimeLineItem? =
      if (lastBreastfeedLog != null)
        if (lastSolidFeedLog != null && lastSolidFeedLog.time > lastBreastfeedLog.time)
          lastSolidFeedLog
        else
          lastBreastfeedLog
      else
        lastSolidFeedLog

    // With no feed log and no solids log there is nothing to preview, so the placeholder state is
    // used.
    if (lastLog == null) {
      return FeedCardUistate.create()
    }

    // Converts now from milliseconds to seconds before subtracting the log time, which gives the
    // elapsed seconds.
    val diff = now / 1000 - lastLog.time
    var hint = "";
    var breastDataShow: BreastData? = null
    var normalDataShow: NormalData? = null

    val appContext = app

    when (lastLog) {
      is BabyLog -> {
        val valText = lastLog.valText

        if (!TextUtils.isEmpty(valText)) {
          if (lastLog.key == "feed_solids") {
            // Counts comma-separated ingredients with trailing empty pieces dropped, so "a,b,"
            // counts 2.
            val sumIng = valText.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().size
            hint = appContext.resources.getQuantityString(
              R.plurals.solid_logged_ingredients, sumIng, sumIng)
          } else if (lastLog.key == "feed_solids_v2") {
            // The v2 format stores ingredients as a JSON array, and its length is the count. Text
            // that is not valid JSON makes the JSONArray constructor throw.
            val sumIng = JSONArray(valText).length()
            hint = appContext.resources.getQuantityString(
              R.plurals.solid_logged_ingredients, sumIng, sumIng)
          }
        }
        // Every solids log gets the solids icon. The hint stays empty unless the text is non-empty
        // and the key is one of the two solids keys.
        normalDataShow = NormalData(hint, R.drawable.ic_home_logcard_solids)
      }
      is BabyFeedData -> {
        // Feed types 1 and 2 are breastfeeding, 4 is formula, the rest bottle.
        when (lastLog.feedType) {
          1, 2 -> {
            // Converts seconds to whole minutes with rounding: 89 s becomes 1, and 90 s (1.5)
            // becomes 2. A side that rounds to 0 gets an empty string, which DataView hides.
            val leftTime = (lastLog.breastLeftTime / 60.0).roundToInt()
            val rightTime = (lastLog.breastRightTime / 60.0).roundToInt()
            var leftStr = if (leftTime > 0) leftTime.toString() else ""
            var rightStr = if (rightTime > 0) rightTime.toString() else ""
            breastDataShow = BreastData(leftStr, rightStr)
          }
          4 -> {
            // The unit comes from localPrefs.formatMilk, which is why DataView passes an empty
            // prefix and suffix.
            val bottleMl: String = localPrefs.formatMilk(lastLog.bottleMl)
            normalDataShow = NormalData(bottleMl, R.drawable.ic_home_logcard_formula)
          }
          else -> {
            val bottleMl: String = localPrefs.formatMilk(lastLog.bottleMl)
            normalDataShow = NormalData(bottleMl, R.drawable.ic_home_logcard_bottle)
          }
        }
      }
      else -> return FeedCardUistate.create()
    }

    // Logs older than twelve hours show a fixed string instead of hours and minutes. RightView
    // prefers hintStr whenever it is non-empty.
    if (TimeUtil.isOverTwelveHours(lastLog.time)) {
      hint = appContext.getString(R.string.quick_log_card_12h_ago);
      return FeedCardUistate(hintStr = hint, normalData = normalDataShow, breastData = breastDataShow)
    }

    // Elements 0 and 1 of the returned array are used as hours and minutes.
    val htArray = TimeUtil.hoursAndMinutes(diff)
    return FeedCardUistate(hours = htArray[0], minutes = htArray[1],
      normalData = normalDataShow, breastData = breastDataShow)
  }


  override fun buildTheme(isPmTime: Boolean): HomeLogCards.CardTheme {
    // The cast assumes uiState is a FeedCardUistate. Timer states get the timer accent and a
    // translucent background, dark at PM and white otherwise; preview states use the base theme.
    if (uiState != null && (uiState as FeedCardUistate).timerState != null) {
      return HomeLogCards.CardTheme(R.drawable.ic_home_feed2, R.drawable.ic_home_logcard_leftarrow, TimerCardColors.accent,
        if (isPmTime) Color(0xFF1C1C1E).copy(alpha=0.9f) else Color.White.copy(alpha=0.75f));
    }
    return super.buildTheme(isPmTime)
  }

  @Composable
  override fun RightView() {
    if (uiState == null) return
    val data = uiState as FeedCardUistate
    val appContext = LocalContext.current
    val timerState = data.timerState

    Column(verticalArrangement = Arrangement.Top) {
      // Timer titles use the normal style with the theme body color, and preview titles use the
      // secondary style.
      val style = if(timerState != null) getNormalTextStyle(appContext,
        isDpValue = true)
        .applyThemeBodyColor(MaterialTheme.typography)
      else
        getSecondaryTextStyle(appContext, true)

      Text(text=data.title, style = style)
      Spacer(modifier = Modifier.height(4.dp))

      // The preview and timer layouts are mutually exclusive because both depend only on whether
      // timerState is null.
      if (timerState == null) {
        if (data.hintStr.isNotEmpty()) {
          Text(text=data.hintStr, style = getSemiBoldTextStyle(appContext,
            isDpValue = true).applyThemeBodyColor(MaterialTheme.typography))
        } else {
          TimeText(data.hours, data.minutes)
        }

        DataView(breastData = data.breastData, normalData = data.normalData)
      }
      if (timerState != null) {
        // maxTimeSec here is the 5400000 set in loadUiState.
        TimerText(timerState.startTimeSec, timerState.maxTimeSec, false, true)
      }
    }
  }

  @Composable
  fun DataView(breastData: BreastData?, normalData: NormalData?) {
    Row(modifier = Modifier
      .padding(top = 4.dp)
      .fillMaxWidth()
      .wrapContentHeight(),
      verticalAlignment = Alignment.CenterVertically) {
      // Breast data takes precedence over normal data. Each side's chip is drawn only when its
      // minutes string is non-empty, so a side with zero minutes is omitted.
      if (breastData != null) {
        Image(painter = painterResource(id = breastData.icon), contentDescription = "data type icon")
        if (breastData.leftStr.isNotEmpty()) {
          GreyBgText(Modifier.padding(start = 4.dp), "L", breastData.leftStr, "m")
        }
        if (breastData.rightStr.isNotEmpty()) {
          GreyBgText(Modifier.padding(start = 6.dp), "R", breastData.rightStr, "m")
        }
      } else if (normalData != null) {
        Image(painter = painterResource(id = normalData.icon), contentDescription = "data type icon")
        GreyBgText(Modifier.padding(start = 6.dp), "", normalData.data, "",)
      }
    }
  }


  data class NormalData(val data: String, @DrawableRes val icon: Int)

  /**
   * The icon defaults to the breast drawable because both breastfeeding feed types share it.
   */
  data class BreastData(val leftStr: String, val rightStr: String,
                        val icon: Int = R.drawable.ic_home_logcard_breast)

  /**
   * hours and minutes stay at -1 when the time is not computed, as in timer, placeholder and
   * over-twelve-hour states.
   */
  data class FeedCardUistate(val title: String = "Last Fed Time", val timerState: LogTimerState? = null,
                             val ifOverdue: Boolean = false,
                             val hours: Int = -1, val minutes: Int = -1, val hintStr: String = "",
                             val breastData: BreastData? = null,
                             val normalData: NormalData? = null)
    : CardsUistate(LogCardsType.FEED) {
    companion object{
      fun create(): FeedCardUistate {
        // This placeholder shows "-ml" with the bottle icon. It is returned when the baby or
        // quick-log data is missing, when there is no log, and when the log type is not
        // recognised.
        return FeedCardUistate(
          normalData = NormalData("-ml", R.drawable.ic_home_logcard_bottle))
      }
    }
  }

  override fun onCardClick() {
    // When context is null the click does nothing.
    context?.let {
      it.startActivity(FeedingLogActivity.createIntent(it, cardKey, baby?.babyId ?: 0L))
    }
  }
}
