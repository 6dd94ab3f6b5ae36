/*
 * Describes one popup read from JSON by Gson, with identifiers, a link, a key, an interval and
 * optional extra settings.
 */
package com.weldetra.android.swerve.rest.response

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName

class PremiumPopup : UnStripable() {
    @SerializedName("popup_id")
    var popupId = ""

    @SerializedName("popup_group")
    var popupGroup = ""

    /**
     * Gson builds this class through its no-argument constructor, so any key missing from the JSON
     * keeps these defaults.
     */
    @SerializedName("popup_type")
    var popupType = "server-control-launch-popup"

    @SerializedName("url")
    var url = ""

    @SerializedName("key")
    var key = ""

    @SerializedName("interval")
    var interval: Long = 0

    @SerializedName("ext_config")
    var extConfig: PremiumPopupExtConfig? = null
}
