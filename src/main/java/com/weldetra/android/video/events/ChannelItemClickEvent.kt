/*
 * Carries a clicked channel and whether the click came from search.
 */
package com.weldetra.android.video.events

import com.weldetra.android.video.rest.Channel

class ChannelItemClickEvent(
    val channel: Channel,
    val fromSearch: Boolean)
