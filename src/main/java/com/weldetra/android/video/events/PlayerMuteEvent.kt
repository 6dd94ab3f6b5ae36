/*
 * Carries a mute state together with a timestamp in milliseconds.
 */
package com.weldetra.android.video.events

class PlayerMuteEvent(val timeMillis: Long, val muted: Boolean)
