/*
 * Plays a single URL from the intent in a full-screen VideoView, with the platform MediaController
 * for play, pause and seeking.
 */
package com.weldetra.android.meditation

import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity

/** Plays the video whose address comes under "video_url"; without one the screen closes. */
class VideoPlayerActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val videoUrl = intent.getStringExtra("video_url") ?: run {
      finish()
      return
    }
    val videoView = VideoView(this)
    setContentView(videoView)
    // The controller is anchored to the video view, so its bar appears over the video.
    videoView.setMediaController(MediaController(this).apply { setAnchorView(videoView) })
    videoView.setVideoURI(Uri.parse(videoUrl))
    // start may be called before the stream is prepared, because VideoView holds playback until
    // preparation ends.
    videoView.start()
  }
}
