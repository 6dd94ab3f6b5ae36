/*
 * Holds one contest of ContestResult as Gson reads it; SerializedName maps the snake_case keys to
 * these fields, and every count arrives as a String.
 */
package com.weldetra.android.video.rest

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A video contest (a tag) shown on the home card. */
class Contest : UnStripable(), Serializable {
    /**
     * A missing key leaves tag empty, while the other fields stay null.
     */
    var tag: String = ""
    var name: String? = null
    var logo: String? = null

    @SerializedName("background_image")
    var backgroundImage: String? = null

    var views: String? = null

    @SerializedName("views_display")
    var viewsDisplay: String? = null

    var joined: String? = null

    @SerializedName("joined_display")
    var joinedDisplay: String? = null

    @SerializedName("topics_count_display")
    var topicsCountDisplay: String? = null
}
