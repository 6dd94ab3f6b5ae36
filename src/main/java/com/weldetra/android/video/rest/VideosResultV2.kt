/*
 * Gson fills videos from the reply, and a missing key leaves the list empty.
 */
package com.weldetra.android.video.rest

import com.weldetra.android.prime.data.UnStripable
import java.io.Serializable

/** forum/videos asked with tags. */
class VideosResultV2 : UnStripable(), Serializable {
    var videos: List<VideoTopic> = emptyList()
}
