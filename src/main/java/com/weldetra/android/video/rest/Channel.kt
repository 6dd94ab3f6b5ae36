package com.weldetra.android.video.rest

import com.weldetra.android.prime.data.UnStripable
import java.io.Serializable

/** A forum group that holds videos. */
class Channel : UnStripable(), Serializable {
    var id: Long = 0
    var name: String? = null

    fun equalTo(other: Channel): Boolean = id == other.id
}
