package com.weldetra.android.video.videoeditor.recorder

import androidx.appcompat.app.AppCompatActivity

/**
 * Records a video for a post. Only what the app's shared callbacks reach is here: the recording
 * flag, set once the recorder has started, and the answer to the screen's dialog; the camera work
 * of the recorder is not in the tree.
 */
class VideoRecorderActivity : AppCompatActivity() {
  var isRecordingVideo = false

  companion object {
    /** The recorder's dialog (the camera can't be used) closes the screen. */
    @JvmStatic
    fun onDialogClick(activity: VideoRecorderActivity) {
      activity.finish()
    }
  }
}
