package com.weldetra.android.video.dailymotion

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One video of a daily motion play list, with the forum topic that holds its comments and votes. */
class DailyMotionVideo : UnStripable(), Serializable {
    @SerializedName("id")
    var videoId: String = ""

    @SerializedName("topic_id")
    var topicId: Long = 0

    var title: String? = null

    @SerializedName("thumbnail_url")
    var thumbnailUrl: String? = null

    @SerializedName("count_likes")
    var countLikes: Int = 0

    @SerializedName("count_replies")
    var countReplies: Int = 0

    var liked: Boolean = false
}
