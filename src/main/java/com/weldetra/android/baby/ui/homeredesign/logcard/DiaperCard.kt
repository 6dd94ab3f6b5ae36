/*
 * Builds the home-screen diaper card from quick-log data and draws it in Compose. loadUiState
 * turns the baby and its diaper summary into a DiaperCardUistate. RightView reads the card's state
 * back through getUiState and shows either the time since the last change or a hint string,
 * followed by today's poo and pee counts. Tapping the card opens DiaperLogActivity with this
 * card's key.
 */
package com.weldetra.android.baby.ui.homeredesign.logcard

import android.app.Application
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.dailyLog.DiaperLogActivity
import com.weldetra.android.baby.ui.homeredesign.LogCard
import com.weldetra.android.baby.ui.homeredesign.LogCardsType
import com.weldetra.android.baby.ui.homeredesign.TimeText
import com.weldetra.android.baby.ui.homeredesign.applyThemeBodyColor
import com.weldetra.android.baby.ui.homeredesign.dpToSp
import com.weldetra.android.baby.ui.homeredesign.getSecondaryTextStyle
import com.weldetra.android.baby.ui.homeredesign.getSemiBoldTextStyle
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.android.baby.util.TimeUtil

class DiaperCard(application: Application) : LogCard(application, LogCardsType.DIAPER) {
  @Composable
  override fun RightView() {
    // getUiState is called again after the null check, and its result is cast to
    // DiaperCardUistate, so a state of any other type would make the cast throw.
    if (getUiState() == null) return
    val curUistate = getUiState() as DiaperCardUistate
    val context = LocalContext.current
    Column(verticalArrangement = Arrangement.Top) {
      Text(
        text = "Changed",
        style = getSecondaryTextStyle(context, true),
      )
      Spacer(modifier = Modifier.height(4.dp))
      // Only an empty hint shows the elapsed time. Any non-empty hint, such as the 12-hour string,
      // replaces the TimeText.
      when {
        curUistate.hintStr.isEmpty() -> {
          TimeText(hours = curUistate.hours, minutes = curUistate.minutes)
        }

        else -> {
          Text(
            text = curUistate.hintStr,
            style = getSemiBoldTextStyle(context, true).applyThemeBodyColor(MaterialTheme.typography),
          )
        }
      }
      DataView(state = curUistate)
    }
  }

  override fun emptyUiState(): LogCard.CardsUistate = DiaperCardUistate.EMPTY

  override fun loadUiState(baby: Baby?, quickLogs: QuickLogDataHelper.QuickLogs?): LogCard.CardsUistate {
    // A missing baby, missing quick logs or a missing diaper summary all give EMPTY, which has no
    // elapsed time, dashed counts and no hint.
    return if (baby != null && quickLogs != null) {
      val summary = quickLogs.diaperSummary
      if (summary == null) {
        DiaperCardUistate.EMPTY
      } else {
        val theLatestCreated = summary.lastDiaperTime
        val isOver12h = TimeUtil.isOverTwelveHours(theLatestCreated)
        // With a last change over 12 hours ago and no diapers counted, the time is -1/-1, the
        // counts are "-" and the hint is shown. Over 12 hours with diaperCount 2 still fills in
        // the counts and time, but the hint hides the time.
        if (isOver12h && summary.diaperCount <= 0) {
          DiaperCardUistate(
            -1,
            -1,
            "-",
            "-",
            app.getString(R.string.quick_log_card_12h_ago),
          )
        } else {
          // The refreshed log time is divided by 1000 to match the scale of lastDiaperTime. For
          // example, 1,700,003,600,000 / 1000 - 1,700,000,000 gives a diff of 3600.
          val diff = refreshLastLogTime() / 1000 - theLatestCreated
          val hourMinArr = TimeUtil.hoursAndMinutes(diff)
          val hintStr = if (isOver12h) {
            app.getString(R.string.quick_log_card_12h_ago)
          } else {
            ""
          }
          DiaperCardUistate(
            hourMinArr[0],
            hourMinArr[1],
            summary.pooTotal.toString(),
            summary.peeTotal.toString(),
            hintStr,
          )
        }
      }
    } else {
      DiaperCardUistate.EMPTY
    }
  }

  override fun onCardClick() {
    // With a null context nothing is started. The null second argument and cardKey are passed
    // straight to createIntent.
    context?.run {
      startActivity(DiaperLogActivity.createIntent(this, null, cardKey))
    }
  }

  /**
   * An hours and minutes value of -1 marks that there is no elapsed time. The counts are strings
   * so that "-" can stand in for an unknown total.
   */
  data class DiaperCardUistate(
    val hours: Int,
    val minutes: Int,
    val pooICount: String,
    val peeICount: String,
    val hintStr: String,
  ) : LogCard.CardsUistate(type = LogCardsType.DIAPER) {
    companion object {
      // A fresh instance on every access
      val EMPTY: DiaperCardUistate
        get() = DiaperCardUistate(
          hours = -1,
          minutes = -1,
          pooICount = "-",
          peeICount = "-",
          hintStr = "",
        )
    }
  }

  @Composable
  fun DataView(state: DiaperCardUistate) {
    val context = LocalContext.current
    // Draws a "Today" label followed by the poo chip and then the pee chip, all centered
    // vertically in one row.
    Row(
      modifier = Modifier
        .padding(top = 4.dp)
        .fillMaxWidth()
        .wrapContentHeight(),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Text(
        text = "Today",
        style = getSecondaryTextStyle(context, true),
      )
      IconSpannaText(R.drawable.ic_home_log_diaper_poo, state.pooICount)
      IconSpannaText(R.drawable.ic_home_log_diaper_pee, state.peeICount)
    }
  }

  @Composable
  fun IconSpannaText(
    @DrawableRes resId: Int,
    str: String,
  ) {
    val context = LocalContext.current
    val material = MaterialTheme
    // The chip background depends on colors.isLight, and the inner padding is applied after the
    // background so that it sits inside the rounded shape.
    Row(
      verticalAlignment = Alignment.CenterVertically,
      modifier = Modifier
        .padding(start = 4.dp)
        .background(
          if (material.colors.isLight) {
            Color(0xFFF5F5F5)
          } else {
            Color(0xFF333333)
          },
          shape = RoundedCornerShape(4.dp),
        )
        .padding(horizontal = 4.dp, vertical = 1.dp),
    ) {
      Image(
        painter = painterResource(resId),
        contentDescription = "icon_spanna_$resId",
        modifier = Modifier.size(11.dp),
        contentScale = ContentScale.Inside,
      )
      Text(
        text = " $str",
        style = getSemiBoldTextStyle(context, true)
          .copy(fontSize = dpToSp(context, 14.dp)).applyThemeBodyColor(material.typography),
      )
    }
  }
}
