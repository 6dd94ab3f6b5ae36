package com.weldetra.android.video.videoeditor.trimmer

import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.trimmer.VideoTrimmerErrorListener
import app.trimmer.VideoTrimmerPreparedListener
import app.ui.listeners.MediaCompletionListener

/**
 * Trims a video for a post: plays the video given as the intent's data in a panel that shows once
 * the player is prepared (fitted to the video's ratio), and keeps the chosen range (in
 * milliseconds), to which playback returns when it completes. The trimming tools of the screen are
 * not in the tree.
 */
class VideoTrimmerActivity : AppCompatActivity() {
  lateinit var player: MediaPlayer
  lateinit var binding: Binding
  var videoWidth = 0
  var videoHeight = 0

  val viewModel: TrimmerViewModel by lazy { ViewModelProvider(this)[TrimmerViewModel::class.java] }

  class TrimmerViewModel : ViewModel() {
    val trimRange = MutableLiveData<IntRange>()
  }

  /** The screen's views: the loading indicator and the trimmer's video holder. */
  class Binding(val loadingView: View, val trimmerLayout: TrimmerLayout)

  /** The holder the video is fitted into, and the panel (holding the video view) shown once ready. */
  class TrimmerLayout(val videoHolder: FrameLayout, val videoPanel: FrameLayout, val videoView: VideoView)

  fun videoView(): VideoView = binding.trimmerLayout.videoView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val videoView = VideoView(this)
    val videoPanel = FrameLayout(this).apply {
      visibility = View.INVISIBLE
      addView(videoView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT))
    }
    val videoHolder = FrameLayout(this).apply { addView(videoPanel) }
    val loadingView = ProgressBar(this)
    binding = Binding(loadingView, TrimmerLayout(videoHolder, videoPanel, videoView))
    setContentView(LinearLayout(this).apply {
      orientation = LinearLayout.VERTICAL
      addView(loadingView)
      addView(videoHolder, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
    })

    val prepared = VideoTrimmerPreparedListener(this)
    videoView.setOnPreparedListener {
      player = it
      binding.loadingView.visibility = View.GONE
      prepared.onPrepared(it)
    }
    videoView.setOnErrorListener(VideoTrimmerErrorListener(this))
    videoView.setOnCompletionListener(MediaCompletionListener(this, 2))
    intent.data?.let { videoView.setVideoURI(it) }
  }
}
