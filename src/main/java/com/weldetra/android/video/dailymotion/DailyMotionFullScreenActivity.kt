package com.weldetra.android.video.dailymotion

import androidx.appcompat.app.AppCompatActivity

/**
 * A Dailymotion video in full screen; its button leaves full screen (ViewClickDispatcher kind 15).
 * Written from that caller; nothing opens it.
 */
class DailyMotionFullScreenActivity : AppCompatActivity() {
  fun exitFullScreen() = finish()
}
