/*
 * Wraps one page of a Gson-decoded playlist response: flags saying whether earlier or later pages
 * exist, plus the playlist holding that page's videos.
 */
package com.weldetra.android.video.dailymotion

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DailyMotionVideoResponse : UnStripable(), Serializable {

    @SerializedName("has_next_page")
    var hasNext: Boolean = false
        private set

    @SerializedName("has_prev_page")
    var hasPrev: Boolean = false
        private set

    @SerializedName("owner_id")
    val ownerId = ""

    @SerializedName("playlist_id")
    val playListId = ""

    /**
     * Starts as an empty playlist, so it is not null when the key is missing.
     */
    @SerializedName("playlist")
    val playList = DailyMotionVideoPlayList()
}
