/*
 * Holds the data for one action on a daily motion list row: the video, its position, the action
 * type, and a view that may be null.
 */
package com.weldetra.android.video.events

import android.view.View
import com.weldetra.android.prime.data.UnStripable
import com.weldetra.android.video.dailymotion.DailyMotionVideo

class DailyMotionVideoListActionEvent(val video: DailyMotionVideo,
                                      val position: Int,
                                      val actionType: VideoListActionType,
                                      val actionView: View?): UnStripable()
