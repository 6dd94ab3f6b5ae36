/*
 * Builds the teething card for the redesigned home screen. loadUiState reads every teething log
 * for the baby and keeps each log's integer value plus a date label for the last log in the
 * returned list. RightView reads uiState, casts it to TeethingCardUistate and draws the title,
 * that label and a TeethingThumb view fed with the values. Tapping the card opens
 * TeethingLogActivity with this card's key.
 */
package com.weldetra.android.baby.ui.homeredesign.logcard

import android.app.Application
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.dailyLog.teething.TeethingLogActivity
import com.weldetra.android.baby.ui.dailyLog.teething.TeethingThumb
import com.weldetra.android.baby.ui.homeredesign.LogCard
import com.weldetra.android.baby.ui.homeredesign.LogCardsType
import com.weldetra.android.baby.ui.homeredesign.applyThemeBodyColor
import com.weldetra.android.baby.ui.homeredesign.dpToSp
import com.weldetra.android.baby.ui.homeredesign.getSecondaryTextStyle
import com.weldetra.android.baby.ui.homeredesign.getSemiBoldTextStyle
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate

/**
 * The constructor hands app and the TEETHING type to LogCard; reader supplies the logs.
 */
class TeethingCard(
  app: Application,
  val reader: BabyReader,
  pref: BabyPref,
  localPrefs: LocalPrefs
):
  LogCard(app, LogCardsType.TEETHING) {

  /**
   * A null dataList is drawn as an empty list, so it means no values to mark.
   */
  data class TeethingCardUistate(
    val title: String = "Last\nTeething",
    val dataList: List<Int>? = null,
    val timeStr: String = ""
  ): CardsUistate(LogCardsType.TEETHING) {
    companion object {
      // Placeholder state used when there is no baby or no teething log yet
      fun default() = TeethingCardUistate(timeStr = "Y-M-D")
    }
  }

  /**
   * The empty state is the same placeholder that loadUiState returns when it has no data.
   */
  override fun emptyUiState(): CardsUistate {
    return TeethingCardUistate.default()
  }

  /**
   * A null context makes the tap do nothing.
   */
  override fun onCardClick() {
    context?.let {
      it.startActivity(TeethingLogActivity.createIntent(it, cardKey))
    }
  }

  /**
   * Returns the placeholder when baby is null or the reader returns no teething logs.
   */
  override fun loadUiState(baby: Baby?, logs: QuickLogDataHelper.QuickLogs?): Any {
    baby ?: return TeethingCardUistate.default()

    val teethingLogs = reader.getTeethingLogs(baby.babyId)
    if (teethingLogs.isEmpty()) {
      return TeethingCardUistate.default()
    }

    // Each log adds one entry, in the order the reader returns them.
    val dataList = teethingLogs.map { it.valInt.toInt() }
    // The date comes from the last element of the list, so its position depends on the reader's
    // ordering.
    val dateLogged = SimpleDate.parse(teethingLogs.last().dateLabel)
    val birthday = SimpleDate.parse(baby.birthday)
    // Only the label part of the pair from birthdayLabel is shown.
    val timeStr = TimeUtil.birthdayLabel(app, dateLogged, birthday)
    // The title keeps its default, so only the values and the label vary.
    return TeethingCardUistate(
      dataList = dataList,
      timeStr = timeStr.second
    )
  }

  @Composable
  override fun RightView() {
    // Nothing is drawn until a state exists.
    if (uiState == null) return
    // The cast throws if uiState holds some other state type.
    val uistate = uiState as TeethingCardUistate
    val context = LocalContext.current
    Row(
      horizontalArrangement = Arrangement.Start
    )  {
      Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top
      ) {
        Text(
          text = uistate.title,
          style = getSecondaryTextStyle(context, true)
        )
        Text(
          text = uistate.timeStr,
          style = applyThemeBodyColor(getSemiBoldTextStyle(context, true).copy(
            fontSize = dpToSp(context, 14.dp)
          ), MaterialTheme.typography)
        )
      }
      // The factory runs once per view, so update must re-apply dataList for later state changes
      // to reach the existing TeethingThumb.
      AndroidView(factory = { context2->
        TeethingThumb(context2).apply {
          setVector(R.drawable.teeth_outline_no_text)
          setGrownTooth(uistate.dataList ?: emptyList())
        }
      }, modifier = Modifier
        .padding(start = 4.dp)
        .fillMaxHeight()
        .aspectRatio(5f / 6f),
        update = {
          it.setGrownTooth(uistate.dataList ?: emptyList())
        }
      )
    }
  }

}
