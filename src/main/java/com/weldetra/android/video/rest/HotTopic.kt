package com.weldetra.android.video.rest

import com.weldetra.android.prime.data.UnStripable
import java.io.Serializable

/** forum/video/hot_tags: a tag and how many videos carry it. */
class HotTopic : UnStripable(), Serializable {
    var tag: String = ""
    var count: Int = 0
}
