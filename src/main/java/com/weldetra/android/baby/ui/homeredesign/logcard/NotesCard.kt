/*
 * Shows the latest note for a baby as a home log card. loadUiState queries the timeline loader for
 * "note" logs, turns the first entry's date into a relative age label and packs it with the note
 * text into NotesCardUistate, or returns a hint-only state when there is no baby or no note.
 * RightView reads the inherited uiState and draws either that hint or the age and text.
 * onCardClick opens NoteActivity.
 */
package com.weldetra.android.baby.ui.homeredesign.logcard

import android.app.Application
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.dailyLog.NoteActivity
import com.weldetra.android.baby.ui.homeredesign.LogCard
import com.weldetra.android.baby.ui.homeredesign.LogCardsType
import com.weldetra.android.baby.ui.homeredesign.applyThemeBodyColor
import com.weldetra.android.baby.ui.homeredesign.getSecondaryTextStyle
import com.weldetra.android.baby.ui.homeredesign.getSemiBoldTextStyle
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.android.trion.data.SimpleDate

class NotesCard(
  app: Application,
  pref: BabyPref,
  private val timeLinePageLoader: TimeLinePageLoader
) : LogCard(app, LogCardsType.NOTES) {

  /**
   * A non-empty hintStr marks the no-log state. Filled states leave it empty and set timeStr and
   * data instead.
   */
  data class NotesCardUistate(
    val title: String = "Last Note",
    val hintStr: String = "",
    val data: String = "",
    val timeStr: String = ""
  ) : CardsUistate(LogCardsType.NOTES) {

    companion object {

      /**
       * Only the hint is set, so RightView takes its hint branch.
       */
      fun createNoLogState(context: Application): NotesCardUistate {
        val hintStr = context.getString(R.string.home_logcard_nolog)
        return NotesCardUistate(hintStr = hintStr)
      }

    }

  }

  override fun emptyUiState(): CardsUistate? {
    return NotesCardUistate.createNoLogState(app)
  }

  override fun loadUiState(
    baby: Baby?,
    quickCheckList: QuickLogDataHelper.QuickLogs?
  ): CardsUistate? {
    if (baby == null) {
      return NotesCardUistate.createNoLogState(app)
    } else {
      val babyId = baby.babyId
      // The result is used as a list: empty means no-log, otherwise its first entry is the one
      // shown.
      val babyLogs = timeLinePageLoader.queryBabyLogsByKey(babyId, "note")
      if (babyLogs.isEmpty()) {
        return NotesCardUistate.createNoLogState(app)
      } else {
        val todayLog = babyLogs.first()
        val today = SimpleDate.now()
        val logDate = SimpleDate.parse(todayLog.dateLabel)
        // Example: a gap of 31 or more gives the 30-day string, 1 to 30 gives the plural day
        // string plus " ago", and 0 or a negative gap falls through to "today".
        val days = today.daysUntil(logDate)
        val timeStr = if (days > 30) {
          app.getString(R.string.quick_log_card_30d_ago)
        } else if (days in 1..30) {
          val todayStr = app.resources.getQuantityString(R.plurals._day, days, days)
          "$todayStr ago"
        } else {
          "today"
        }
        val data = todayLog.valText
        return NotesCardUistate(data = data, timeStr = timeStr)
      }
    }
  }

  @Composable
  override fun RightView() {
    if (uiState == null) return
    // The cast throws if the state is not a NotesCardUistate.
    val uiState = uiState as NotesCardUistate
    val context = LocalContext.current
    val padding = 4f
    Column(
      modifier = Modifier,
      verticalArrangement = Arrangement.Top
    ) {
      Text(
        uiState.title,
        style = getSecondaryTextStyle(context, true),
      )
      Spacer(modifier = Modifier.height(padding.dp))
      // Hint-only states show just the grey hint under the title.
      if (uiState.hintStr.isNotEmpty()) {
        Text(uiState.hintStr, style = getSecondaryTextStyle(context, true).copy(color = Color(0xFF666666)))
      } else {
        Text(
          uiState.timeStr,
          style = getSemiBoldTextStyle(context, true).applyThemeBodyColor(MaterialTheme.typography),
          overflow = TextOverflow.Clip,
          maxLines = 1
        )

        Spacer(modifier = Modifier.height(padding.dp))

        // The note text is kept to one line and ellipsized.
        Text(
          uiState.data,
          style = getSecondaryTextStyle(context, true),
          overflow = TextOverflow.Ellipsis,
          maxLines = 1
        )
      }

    }
  }

  override fun onCardClick() {
    // Nothing opens while context is null. The card's key goes with the intent as the page source
    // extra.
    context?.let {
      val intent = Intent(it, NoteActivity::class.java)
      intent.putExtra("com.weldetra.android.baby.page_source", cardKey)
      it.startActivity(intent)
    }
  }


}
