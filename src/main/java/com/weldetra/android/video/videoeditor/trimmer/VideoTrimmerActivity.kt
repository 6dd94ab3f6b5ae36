package com.weldetra.android.video.videoeditor.trimmer

import android.media.MediaPlayer
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Trims a video for a post. Only what the app's shared callbacks reach is here: the player of the
 * video and the chosen range (in milliseconds), to which playback returns when it completes.
 */
class VideoTrimmerActivity : AppCompatActivity() {
  lateinit var player: MediaPlayer

  val viewModel: TrimmerViewModel by lazy { ViewModelProvider(this)[TrimmerViewModel::class.java] }

  class TrimmerViewModel : ViewModel() {
    val trimRange = MutableLiveData<IntRange>()
  }
}
