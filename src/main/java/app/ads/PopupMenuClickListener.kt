/*
 * Handles item clicks for four kinds of popup menu through one listener. The constructor's id
 * picks the branch, and target, payload and extra are cast to the types that branch expects. Each
 * branch reads item.itemId, acts on the cast objects and logs an analytics event through Blaster.
 * Those actions are hiding or explaining an ad, editing, sharing or deleting a timeline log, and
 * reporting, editing or deleting a video or topic. The caller must pair id with matching objects,
 * because a mismatch throws at the cast. Every branch returns true, so the click is always treated
 * as consumed.
 */
package app.ads

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.widget.PopupMenu
import app.baby.listener.DialogDismissListener
import com.facebook.react.bridge.Arguments
import com.weldetra.android.ads.DFPAdsViewImpl
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.newhome.timeline.TMLLogAggGrowth
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLog
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.baby.base.objectToWritableMap
import com.weldetra.android.video.dailymotion.DailyMotionListFragment
import com.weldetra.android.video.dailymotion.DailyMotionVideo
import com.weldetra.android.video.dailymotion.ReportReasonClickListener
import com.weldetra.android.video.events.DailyMotionVideoListActionEvent
import com.weldetra.android.video.events.VideoListActionEvent
import com.weldetra.android.video.rest.VideoTopic
import com.weldetra.android.video.videolist.VideoDeleteClickListener
import com.weldetra.android.video.videolist.VideoListFragment
import com.weldetra.log.Blaster

/**
 * Shared popup menu click handler; [id] selects which menu the item belongs to.
 */
class PopupMenuClickListener(
  val target: Any,
  val payload: Any,
  val id: Int,
  val extra: Any
) : PopupMenu.OnMenuItemClickListener {
  override fun onMenuItemClick(item: MenuItem): Boolean {
    // Ids 0, 1 and 2 each have their own branch; any other value, negative ones included, falls
    // through to the video topic menu.
    when (id) {
      // External ad options menu
      0 -> {
        // Here target is the placement id, payload is the ad view, and extra is the menu itself,
        // so the branch can dismiss it below.
        val adUnit = target as String
        val ads = payload as DFPAdsViewImpl
        val menu = extra as PopupMenu
        when (item.itemId) {
          R.id.hide -> {
            Blaster.logWithPair(
              "button_click_external_ads_menu_hide",
              "placement_id",
              adUnit
            )
            ads.onAdUnitLoaded(adUnit)
          }
          R.id.glow_ad -> {
            Blaster.logWithPair(
              "button_click_external_ads_menu_about",
              "placement_id",
              adUnit
            )
            // The page opens only if the ad view currently has an activity; otherwise nothing is
            // started.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://company.example/about_ads")
            ads.getActivity()?.startActivity(intent)
          }
        }
        // The menu is dismissed after any item, including item ids that matched neither case
        // above.
        menu.dismiss()
        return true
      }

      // Timeline log card menu
      1 -> {
        val logCard = target as TMLCardLog
        val logCardData = payload as TMLCardLog.TMLLogCardData
        val menu = extra as PopupMenu

        when (item.itemId) {
          R.id.edit -> logCard.openLogDetail(logCardData)
          R.id.share -> logCard.shareLogMoment(logCardData)
          R.id.delete -> logCard.showDeleteDialog(logCardData)
        }
        menu.dismiss()

        // A plain card logs one event with parameters built from the card. An aggregated growth
        // card logs one event per contained log, so a card holding 3 logs produces 3 events.
        if (logCardData !is TMLLogAggGrowth) {
          val params = TMLCardLog.buildTrackingParams(logCardData)
          Blaster.logWithMap("button_click_timeline_context_menu_item", params)
        } else {
          for (log in logCardData.logs) {
            // The index value is "0" for edit and "1" for every other item, so share and delete
            // look the same in these events.
            Blaster.logWithThreePairs(
              "button_click_timeline_context_menu_item",
              "type",
              logCardData.type.logName,
              "entity_uuid",
              log.uuid,
              "index",
              (if (item.itemId == R.id.edit) "0" else "1").toString()
            )
          }
        }

        return true
      }

      // Daily Motion video menu
      2 -> {
        val fragment = target as DailyMotionListFragment
        val video = payload as DailyMotionVideo
        val actionEvent = extra as DailyMotionVideoListActionEvent
        when (item.itemId) {
          R.id.hide -> {
          }

          R.id.report -> {
            // The row position is handed to the report listener together with the video.
            val position = actionEvent.position
            val items: Array<String> = arrayOf(
              "Wrong group",
              "Rude",
              "Obscene",
              "Spam",
              "Solicitation",
              "Safety Concern"
            )
            // Shows a single-choice dialog with the first reason preselected. The listener
            // receives the reason array and a final argument of 0, where the topic branch below
            // passes 1.
            AlertDialog.Builder(fragment.context)
              .setSingleChoiceItems(
                items,
                0,
                ReportReasonClickListener(fragment, position, video, items, 0)
              )
              .show()
            Blaster.logWithTwoPairs(
              "button_click_ugc_video_more_button",
              "topic_id",
              video.topicId.toString(),
              "type",
              "report"
            )
          }
        }
        return true
      }

      // Video topic menu
      else -> {
        val fragment = target as VideoListFragment
        val topic = payload as VideoTopic
        val actionEvent = extra as VideoListActionEvent
        when (item.itemId) {
          R.id.hide -> {
          }

          R.id.report -> {
            val position = actionEvent.position
            val items: Array<String> = arrayOf(
              "Wrong group", "Rude", "Obscene", "Spam",
              "Solicitation", "Safety Concern"
            )
            AlertDialog.Builder(fragment.context).setSingleChoiceItems(
              items, 0,
              ReportReasonClickListener(fragment, position, topic, items, 1)
            ).show()
            Blaster.logWithTwoPairs(
              "button_click_ugc_video_more_button",
              "topic_id",
              topic.id.toString(),
              "type",
              "report"
            )
          }

          R.id.edit -> {
            // The topic is serialized into a map under the key "topic" and passed to the shell
            // activity's topic-creation route.
            val writableMap = Arguments.createMap()
            writableMap.putMap("topic", objectToWritableMap(topic))
            RNShellActivity.start(
              fragment.context,
              "/community/topic/create",
              null,
              writableMap
            )
            // The topic id is stored on the fragment after the editor has been launched.
            fragment.editingTopicId = topic.id
            Blaster.logWithTwoPairs(
              "button_click_ugc_video_more_button",
              "topic_id",
              topic.id.toString(),
              "type",
              "edit"
            )
          }

          R.id.delete -> {
            // Delete reads the topic from the action event rather than from payload, and asks for
            // confirmation first. Cancel closes the dialog through DialogDismissListener, and Ok
            // runs the delete listener.
            val videoTopic = actionEvent.videoTopic
            val position = actionEvent.position
            AlertDialog.Builder(fragment.context)
              .setMessage(R.string.video_delete_confirm)
              .setNegativeButton("Cancel", DialogDismissListener(28))
              .setPositiveButton("Ok", VideoDeleteClickListener(fragment, position, videoTopic))
              .show()
          }
        }
        return true
      }
    }
  }
}
