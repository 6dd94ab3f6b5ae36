/*
 * Builds the popup menu of a home log card and starts log editors. showLogCardMenu inflates the
 * menu on the anchor view. Edit first offers the log to onEditTime and falls back to
 * openLogEditor. Delete confirms in an AlertDialog before posting a single event through Train.
 * openLogEditor picks the intent by the log's runtime type: a BabyLog by its key, any other item
 * as BabyFeedData.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.baby.listener.DialogDismissListener
import com.weldetra.android.baby.R
import com.weldetra.android.baby.event.LogDeleteEvent
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.ui.chart.GrowthLogActivity
import com.weldetra.android.baby.ui.dailyLog.DiaperLogActivity
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity
import com.weldetra.android.baby.ui.dailyLog.NoteActivity
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import com.weldetra.android.baby.ui.dailyLog.TemperatureActivity
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.ActTrackerActivity
import com.weldetra.android.baby.util.PopupMenuUtil
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate

/**
 * The edit/delete menu of a log card, as on the timeline: edit opens the log's editor (onEditTime
 * takes the logs edited by date and time alone), delete asks first and posts a LogDeleteEvent.
 */
fun showLogCardMenu(anchor: View, log: TimeLineItem, uuids: List<String> = listOf(log.uuid),
    onEditTime: (BabyLog) -> Boolean = { false }) {
  val context = anchor.context
  val popup = PopupMenuUtil.createPopupMenu(context, anchor)
  popup.menuInflater.inflate(R.menu.menu_daily_log_card, popup.menu)
  popup.setOnMenuItemClickListener { item ->
    when (item.itemId) {
      // Only a BabyLog reaches onEditTime, and a true result means the caller has handled the
      // edit. A false result, or any item that is not a BabyLog, opens the editor. The default
      // lambda returns false.
      R.id.edit -> if (!(log is BabyLog && onEditTime(log))) openLogEditor(context, log)
      // Nothing is posted until the positive button is pressed. The event carries every uuid
      // passed in, the baby id, two type flags and the BabyLog's photo list, or an empty list for
      // feed items.
      R.id.delete -> AlertDialog.Builder(context).setTitle(R.string.timeline_log_delete_tip)
          .setPositiveButton(R.string.alert_button_delete) { _, _ ->
            Train.getInstance().post(LogDeleteEvent(uuids, log.babyId, log is BabyLog, log is BabyFeedData,
                (log as? BabyLog)?.picList ?: emptyList()))
          }
          .setNegativeButton(R.string.cancel, DialogDismissListener(19))
          .show()
    }
    // Every menu click is reported as handled, including ids that match neither branch.
    true
  }
  popup.show()
}

/** Opens the editor that matches the log's key; growth and other keys open the growth log of its day. */
fun openLogEditor(context: Context, log: TimeLineItem) {
  // The same page source goes to every editor intent.
  val source = "home"
  val intent = if (log is BabyLog) {
    when (log.key) {
      "feed_solids" -> FeedingLogActivity.createLogIntent(context, log, source)
      "bath", "play", "tummy" -> ActTrackerActivity.createIntent(context, log, source)
      "note" -> NoteActivity.newIntent(context, log)
      "diaper" -> DiaperLogActivity.createIntent(context, log, source)
      "sleep" -> SleepingLogActivity.createIntent(context, log, source)
      "temperature" -> TemperatureActivity.createEditIntent(context, log, source)
      else -> GrowthLogActivity.createIntent(context, SimpleDate.parse(log.dateLabel), source)
    }
  } else {
    // Any TimeLineItem that is not a BabyLog must be a BabyFeedData, since this cast throws
    // otherwise.
    val feedData = log as BabyFeedData
    // Feed types 5 and 6 open the pump editor, and every other type opens the feeding editor.
    if (feedData.feedType == 5 || feedData.feedType == 6) {
      PumpLogActivity.createEditIntent(context, feedData, source)
    } else {
      // The feeding editor is built directly, with the baby id, the record and the page source
      // under these string keys.
      Intent(context, FeedingLogActivity::class.java)
          .putExtra("com.weldetra.android.baby.baby_id", feedData.babyId)
          .putExtra("com.weldetra.android.baby.baby_feed_data", feedData)
          .putExtra("com.weldetra.android.baby.page_source", source)
    }
  }
  context.startActivity(intent)
}
