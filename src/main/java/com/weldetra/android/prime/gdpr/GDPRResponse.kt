/*
 * Carries the gdpr_accepted flag read by Gson; it stays false unless set.
 */
package com.weldetra.android.prime.gdpr

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName

class GDPRResponse : UnStripable() {

    @SerializedName("gdpr_accepted")
    var accepted: Boolean = false
}
