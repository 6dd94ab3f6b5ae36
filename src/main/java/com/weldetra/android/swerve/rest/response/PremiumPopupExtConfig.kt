/*
 * Holds a popup's image link, key and call-to-action link, and a key missing from the JSON leaves
 * its empty default.
 */
package com.weldetra.android.swerve.rest.response

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName

class PremiumPopupExtConfig : UnStripable() {
    @SerializedName("image_url")
    var imgUrl = ""

    @SerializedName("key")
    var key = ""

    @SerializedName("cta_link")
    var ctaLink = ""
}
