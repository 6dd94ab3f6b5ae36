/*
 * Builds one player in onCreate and releases it in onDestroy. Pause and resume stop and restart
 * playback and the progress task posted on the main looper, and remember whether the video was
 * playing.
 */
package com.weldetra.android.video

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.ripple.TargetTaskRunnable
import com.weldetra.android.prime.databinding.VideoPreviewActivityBinding
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * Plays back a video (its path in [EXTRA_VIDEO_PATH]) before it is posted; the bar at the bottom
 * follows the playback, updated every 100 ms while the screen is shown.
 */
class VideoPreviewActivity : AppCompatActivity() {
  lateinit var binding: VideoPreviewActivityBinding
  var player: SimpleExoPlayer? = null
  val handler = Handler(Looper.getMainLooper())
  val updateProgress = TargetTaskRunnable(this, 17)
  private var resumePlayback = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = VideoPreviewActivityBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // Without a path the screen closes before any player exists, so the later player?. calls do
    // nothing.
    val path = intent.getStringExtra(EXTRA_VIDEO_PATH) ?: return finish()
    player = SimpleExoPlayer.Builder(this).build().also {
      binding.playerView.player = it
      it.setMediaItem(MediaItem.fromUri(Uri.parse(path)))
      it.prepare()
      it.playWhenReady = true
    }
  }

  override fun onResume() {
    super.onResume()
    // Playback restarts only if it was on at the last pause. The first resume needs no flag,
    // because onCreate already set playWhenReady.
    if (resumePlayback) player?.playWhenReady = true
    handler.post(updateProgress)
  }

  override fun onPause() {
    // Removing the posted task stops the progress updates while the screen is paused.
    handler.removeCallbacks(updateProgress)
    resumePlayback = player?.playWhenReady == true
    player?.playWhenReady = false
    super.onPause()
  }

  override fun onDestroy() {
    player?.release()
    player = null
    super.onDestroy()
  }

  companion object {
    const val EXTRA_VIDEO_PATH = "VideoPreviewActivity.videoPath"
  }
}
