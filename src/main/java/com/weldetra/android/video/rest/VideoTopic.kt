package com.weldetra.android.video.rest

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A video topic of the forum as forum/videos sends it. The feed keeps its measured ratios and
 * expanded state on it.
 */
class VideoTopic : UnStripable(), Serializable {
    var id: Long = 0

    var title: String? = null

    @SerializedName("anonymous")
    var anonymous: Int = 0

    @SerializedName("warning")
    var warning: Int = 0

    var author: Author = Author()

    @SerializedName("tags")
    var tagsText: String? = null

    @SerializedName("count_likes")
    var countLikes: Int = 0

    @SerializedName("count_replies")
    var countReply: Int = 0

    @SerializedName("count_views")
    var countViews: Int = 0

    @SerializedName("last_reply_time")
    var lastReplyTime: Long = 0

    var liked: Boolean = false

    var image: String? = null

    @SerializedName("video_url")
    var videoUrl: String? = null

    @SerializedName("ad_tag")
    var adTag: String = ""

    @SerializedName("slot_uuid")
    var slotUUID: String? = null

    @SerializedName("ads_info")
    var adsInfo: AdsInfo2 = AdsInfo2()

    var videoRatioStr: String = "H,16:9"
    var realRatioStr: String = ""
    var isExpanded: Boolean = false

    val isAnonymous: Boolean get() = anonymous == 1

    /** A topic posted with a warning is shown blurred behind a hint first. */
    val isTMI: Boolean get() = warning == 1

    /** The tags travel as one comma-separated string. */
    val tags: List<String> get() = tagsText.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }
}
