package com.weldetra.android.video.rest

import com.weldetra.android.prime.data.UnStripable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** forum/video/upload_url: where to PUT the file and the URL it is then served at. */
class UploadPath : UnStripable(), Serializable {
    @SerializedName("upload_url")
    var uploadUrl: String? = null

    @SerializedName("video_url")
    var videoUrl: String? = null
}
