/*
 * Holds one playlist decoded from JSON by Gson, with its title, styling and the videos it
 * contains. The initializers are the defaults when a key is missing from the JSON.
 */
package com.weldetra.android.video.dailymotion

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DailyMotionVideoPlayList : UnStripable(), Serializable {

    @SerializedName("id")
    val videoId = ""

    @SerializedName("pregnancy_week")
    var pregnancyWeek: Int = 0
        /**
         * Only Gson's reflective writes or code inside this class can change this value.
         */
        private set

    @SerializedName("name")
    val title = ""

    @SerializedName("name_html")
    val titleHtml = ""

    @SerializedName("default_text_color")
    val titleColor = "#ffffff"

    @SerializedName("tinted_text_color")
    val titleTintedColor = "#ffffff"

    @SerializedName("background_image")
    val titleBg = ""

    @SerializedName("desc")
    val description = ""

    @SerializedName("videos")
    val playList = emptyList<DailyMotionVideo>()
}
