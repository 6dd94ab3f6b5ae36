/*
 * Handles a dialog button click by picking one action from the integer kind and casting target to
 * the type that action expects, so a target of the wrong type throws ClassCastException only when
 * the button is pressed. Kinds 0 to 8 each have their own branch, and every other value falls
 * through to the video recorder branch. Only kind 7 uses the which button index.
 */
package app.listeners

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.facebook.react.bridge.Promise
import com.weldetra.android.baby.ui.RootActivity
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.ActTrackerActivity
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedFragment
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity
import com.weldetra.android.baby.ui.profile.AccountSettingsActivity
import com.weldetra.android.baby.ui.report.ReportOptionActivity
import com.weldetra.android.baby.util.IntentUtils
import com.weldetra.android.baby.util.KeyboardUtils
import com.weldetra.android.blurr.chat.ui.operator.BlockUserSender
import com.weldetra.android.blurr.chat.ui.operator.ReportUserSender
import com.weldetra.android.freeway.modules.NativeNavigatorModule
import com.weldetra.android.video.videoeditor.recorder.VideoRecorderActivity
import com.weldetra.log.Blaster
import com.google.common.collect.ImmutableMap

class DialogClickListener(val target: Any, val kind: Int) :
    DialogInterface.OnClickListener {

  override fun onClick(dialog: DialogInterface, which: Int) {
    when (kind) {
      0 -> { //RootActivity
        val activity = target as RootActivity
        IntentUtils.launchIntent(activity)
      }
      1 -> { // ActTrackerActivity
        (target as ActTrackerActivity.CheckPauseListener).reload()
      }

      2 -> { // SolidFeedFragment
        (target as SolidFeedFragment).run {
          // Empties the feed record list, then closes the dialog explicitly.
          viewModel.feedRecords.value = emptyList()
          dialog.dismiss()
        }
      }
      3 -> { // MomentCreationActivity
        (target as MomentCreationActivity).run {
          // Hides the keyboard while the activity's window is still attached, then closes the
          // activity.
          KeyboardUtils.hideKeyboard(this)
          finish()
        }
      }
      4 -> { // ReportOptionActivity
        val activity = target as ReportOptionActivity
        activity.startActivity(
            Intent(activity, AccountSettingsActivity::class.java)
        )
      }
      5 -> {  //BlockUserSender
        // Records that the block prompt was cancelled, tagging the event with the target user's id
        // converted to a string; nothing else happens on this button.
        Blaster.logEvent(
            "button_click_forum_click_conversation_block_user_cancel",
            ImmutableMap.of(
                "tgt_user_id", "${(target as BlockUserSender).targetUid}"
            )
        )
      }
      6 -> { // ReportUserSender
        Blaster.logEvent(
            "button_click_forum_click_conversation_report_user_cancel",
            ImmutableMap.of(
                "tgt_user_id", "${(target as ReportUserSender).targetUid}"
            )
        )
      }
      7 -> {  // NativeNavigatorModule
        // Passes the promise, the dialog and the pressed button index to the module's static
        // handler.
        NativeNavigatorModule.onDialogClick(target as Promise, dialog, which)
      }
      8 -> {  // opens the app's system settings page
        (target as Activity).run {
          dialog.cancel()
          // Builds a package URI from this app's own package name so the system opens its app
          // details settings page, and then finishes the activity behind the dialog.
          startActivity(
              Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                  Uri.fromParts(
                      "package", packageName, null
                  )
              )
          )
          finish()
        }
      }
      else -> {  // VideoRecorderActivity
        // Any kind not matched above, including negative values, lands here.
        VideoRecorderActivity.onDialogClick(target as VideoRecorderActivity)
      }

    }
  }
}
