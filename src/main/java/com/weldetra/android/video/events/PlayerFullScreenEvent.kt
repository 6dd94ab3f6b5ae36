/*
 * Bundles a video with a Double position and a string id.
 */
package com.weldetra.android.video.events

import com.weldetra.android.video.dailymotion.DailyMotionVideo

class PlayerFullScreenEvent(
  val video: DailyMotionVideo, val position: Double,
  val id: String)
