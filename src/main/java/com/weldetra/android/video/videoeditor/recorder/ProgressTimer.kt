package com.weldetra.android.video.videoeditor.recorder

import android.widget.ProgressBar
import android.widget.TextView
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * The recording's running time: the timer that ticks each second while recording, when it started
 * (whole seconds since the epoch) and whether it is stopped.
 */
class ProgressTimer {
  var timer: Timer? = null
  var startTimeSeconds = 0
  var isStopped = true

  /** Stops the ticking; the time shown stays. */
  fun stop() {
    isStopped = true
    timer?.cancel()
    timer = null
  }
}

/** One tick of the recording's timer: shows the time since its start on the text and the progress bar. */
class RecorderTimerTask(
  private val timeTextView: TextView,
  private val progressTimer: ProgressTimer,
  private val recordProgressBar: ProgressBar
) : TimerTask() {
  override fun run() {
    if (progressTimer.isStopped) return
    val seconds = (System.currentTimeMillis() / 1000).toInt() - progressTimer.startTimeSeconds
    timeTextView.post {
      timeTextView.text = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
      recordProgressBar.progress = seconds
    }
  }
}
