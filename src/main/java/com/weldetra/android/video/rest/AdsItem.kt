package com.weldetra.android.video.rest

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One ad slot of a video topic. */
class AdsItem : UnStripable(), Serializable {
    @SerializedName("ad_unit_id")
    var adUnitId: String? = null
}
