/*
 * Carries the channel list of the response, which starts out empty.
 */
package com.weldetra.android.video.rest

import com.weldetra.android.prime.data.UnStripable
import java.io.Serializable

/** forum/video/channels. */
class ChannelSectionResponse : UnStripable(), Serializable {
    var channels: List<Channel> = emptyList()
}
