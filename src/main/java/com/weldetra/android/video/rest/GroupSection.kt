package com.weldetra.android.video.rest

import com.weldetra.android.prime.data.UnStripable
import java.io.Serializable

/** forum/video/groups: a group and its videos. */
class GroupSection : UnStripable(), Serializable {
    var id: Long = 0
    var name: String? = null
    var videos: List<VideoTopic> = emptyList()
}
