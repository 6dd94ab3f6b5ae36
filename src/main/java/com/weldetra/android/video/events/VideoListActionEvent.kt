/*
 * Holds a VideoTopic with its list position, the action type, and a view that may be null.
 */
package com.weldetra.android.video.events

import android.view.View
import com.weldetra.android.prime.data.UnStripable
import com.weldetra.android.video.rest.VideoTopic

class VideoListActionEvent(
  val videoTopic: VideoTopic,
  val position: Int,
  val actionType: VideoListActionType,
  val actionView: View?,
) : UnStripable()
