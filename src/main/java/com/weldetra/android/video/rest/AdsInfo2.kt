/*
 * Groups up to three Gson-decoded ad entries (native, companion and inline), each left null when
 * its key is absent.
 */
package com.weldetra.android.video.rest

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AdsInfo2 : UnStripable(), Serializable {
    @SerializedName("native")
    var native: CompanionNativoAds? = null

    @SerializedName("companion")
    var companion: AdsItem? = null

    @SerializedName("inline")
    var inline: AdsItem? = null
}
