package com.weldetra.android.video.rest

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The native companion ad of a video topic: the section and index to ask the ad SDK for. */
class CompanionNativoAds : UnStripable(), Serializable {
    @SerializedName("section_url")
    var sectionUrl: String? = null

    @SerializedName("index")
    var index: Int = 0
}
