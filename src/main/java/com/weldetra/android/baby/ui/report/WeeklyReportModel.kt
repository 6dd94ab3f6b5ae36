/*
 * Weekly report entry mapped by Gson from the server response. The activity renders html and
 * shares the image at shareImageUrl. Every property except isRead has a private setter, so outside
 * the class isNew can only be reset through clearNew.
 */
package com.weldetra.android.baby.ui.report

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class WeeklyReportModel : Serializable {
    @SerializedName("week")
    var week: Int = 0
        private set

    @SerializedName("title")
    var title: String = ""
        private set
    @SerializedName("label")
    var label: String = ""
        private set

    @SerializedName("is_new")
    var isNew: Boolean = false
        private set

    @SerializedName("is_premium")
    var isPremium: Boolean = false
        private set

    @SerializedName("is_read")
    var isRead: Boolean = false

    @SerializedName("html")
    var html: String = ""
        private set

    @SerializedName("image_url")
    var imageUrl: String = ""
        private set

    @SerializedName("share_image_url")
    var shareImageUrl: String = ""
        private set

    fun clearNew() {
        isNew = false
    }
}
