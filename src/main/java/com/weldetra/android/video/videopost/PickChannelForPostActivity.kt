/*
 * Once channels are picked, stores them in VideoPrefs, keeps them on the instance and opens
 * PickVideoActivity with request 1001. When that returns OK with data, the video and cover paths
 * go to the static chooseListener if one is set, or to NativeNavigatorUtil.startVideoPost
 * otherwise, and the activity finishes. The listener is nulled after that use or on cancel, so
 * each listener serves a single pick.
 */
package com.weldetra.android.video.videopost

import android.app.Activity
import android.content.Intent
import com.weldetra.android.baby.R
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.video.prefs.VideoPrefs
import com.weldetra.android.video.rest.Channel
import com.weldetra.android.video.videoeditor.PickVideoActivity
import com.weldetra.android.video.videoeditor.pickchannel.PickChannelActivity
import com.weldetra.log.Blaster

class PickChannelForPostActivity : PickChannelActivity() {

  var channels = emptyList<Channel>()

  interface VideoChooseListener {
    fun onVideoChosen(videoPath: String, coverPath: String, channels: List<Channel>)
    fun onCanceled()
  }

  companion object {
    /**
     * Shared by all instances; it must be set before this screen starts if it is to get the
     * result.
     */
    var chooseListener: VideoChooseListener? = null
  }

  override val destroyCodeRes = R.string.next

  override fun cancel() {
    chooseListener?.onCanceled()
    // Cleared so a later launch cannot call a listener left over from this one.
    chooseListener = null
    setResult(Activity.RESULT_CANCELED)
    finish()
  }

  override fun handleSelectedChannels(channels: List<Channel>) {
    VideoPrefs(this).channelForPost = channels
    // Kept for onActivityResult, which forwards these channels.
    this.channels = channels
    val intent = Intent(this, PickVideoActivity::class.java)
    startActivityForResult(intent, 1001)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK && requestCode == 1001 && data != null) {
      // Read from the intent that started this activity, not from the returned data.
      val pageSource = intent.getStringExtra("key.page.source")
      val videoPath = data.getStringExtra("VideoTrimmerActivity.videoPath")
      val coverPath = data.getStringExtra("VideoTrimmerActivity.coverPath")
      data.getLongExtra("VideoTrimmerActivity.lengthMS", 0L)

      if (chooseListener == null) {
        NativeNavigatorUtil.startVideoPost(this, channels, videoPath, coverPath, pageSource)
      } else {
        // If either path is null, nothing is delivered, but the listener is still cleared and the
        // activity finishes.
        if (videoPath != null && coverPath != null) {
          chooseListener?.onVideoChosen(videoPath, coverPath, channels)
        }
        chooseListener = null
      }

      // Reached only on an OK result for 1001 with data; a canceled video pick leaves this screen
      // open.
      finish()
    }
  }

  override fun onResume() {
    super.onResume()
    Blaster.logEventWithParam("page_impression_add_vlog_channel",
        "page_source", intent.getStringExtra("key.page.source"))
  }

}
