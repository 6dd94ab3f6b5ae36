package com.weldetra.android.video.rest

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** forum/video/contests/v2: the contests, the viewer's picture and the strip's description. */
class ContestResult : UnStripable(), Serializable {
    var contests: List<Contest> = emptyList()

    @SerializedName("profile_image")
    var profileImage: String? = null

    var description: Description = Description()

    /** type "pure_text" shows text; any other type counts down to extraInt (epoch seconds). */
    class Description : UnStripable(), Serializable {
        var type: String? = null
        var text: String = ""

        @SerializedName("extra_int")
        var extraInt: Long = 0
    }
}
