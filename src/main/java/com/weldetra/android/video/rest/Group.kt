package com.weldetra.android.video.rest

import com.weldetra.android.prime.data.UnStripable
import java.io.Serializable

/** A community group a video can be posted to. */
class Group : UnStripable(), Serializable {
    var id: Long = 0
    var name: String? = null
}
