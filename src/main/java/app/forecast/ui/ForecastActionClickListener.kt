/*
 * Handles a click, and the mode decides what the target is cast to. Mode 0 treats it as a
 * ForecastTimelineFragment: it logs the tap and opens the feeding log when dataType is 0, or the
 * sleeping log otherwise, both for babyId with request code 10600. Any other mode treats the
 * target as a BlurrMessageComposer and sends the typed text as a message. A target of the wrong
 * type fails with a ClassCastException.
 */
package app.forecast.ui

import android.view.View
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import com.weldetra.android.baby.ui.forecast.ForecastTimelineFragment
import com.weldetra.android.blurr.chat.ui.message.BlurrMessageComposer
import com.weldetra.android.chat.data.Message
import com.weldetra.log.Blaster
import com.google.common.collect.ImmutableMap
import util.ComposeNodeHelper
import app.chat.MessageSendCallback
import app.player.events.MultiEvent

class ForecastActionClickListener(
  private val target: Any,
  private val babyId: Long,
  private val mode: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (mode) {
      0 -> {
        val forecastTimelineFragment = target as ForecastTimelineFragment

        if (forecastTimelineFragment.dataType == 0) {
          Blaster.logEvent("button_click_baby_forecast_log_item", "page_source",
                  "forecast_timeline", "log_item", "logFeed"
          )

          val intent = FeedingLogActivity.createIntent(
                  forecastTimelineFragment.requireContext(),
                  "forecast",
                  babyId
          )
          forecastTimelineFragment.startActivityForResult(intent, 10600)
        } else {
          Blaster.logEvent("button_click_baby_forecast_log_item", "page_source",
                  "forecast_timeline", "log_item", "logSleep"
          )

          val intentForBaby = SleepingLogActivity.createIntentForBaby(
                  forecastTimelineFragment.requireContext(), "forecast", babyId
          )
          forecastTimelineFragment.startActivityForResult(intentForBaby, 10600)
        }
      }
      else -> {
        val blurrMessageComposer = target as BlurrMessageComposer

        // The babyId value is logged as a string target user id, and the photo count is fixed at
        // "0".
        Blaster.logEventWithMap("button_click_forum_click_conversation_msg_send",
                ImmutableMap.of(
                        "text", blurrMessageComposer.editText.text.toString(),
                        "tgt_user_id", ComposeNodeHelper.concat("", babyId),
                        "photos", "0"
                )
        )

        // The text is read for the log and for the message before the field is cleared below.
        // Moving the clearing earlier would log and send empty text.
        Message(blurrMessageComposer.roomId,
                blurrMessageComposer.editText.text.toString(),
                "text/plain").push()
                .subscribe(MultiEvent(19),
                MessageSendCallback(blurrMessageComposer, 2)
        )

        // The field is cleared and the send button hidden right after subscribing, without waiting
        // for the callback.
        blurrMessageComposer.editText.setText("")
        blurrMessageComposer.sendButton.visibility = View.GONE
      }
    }
  }
}
