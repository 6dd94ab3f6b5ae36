/*
 * Carries one integer position to whoever receives this event.
 */
package com.weldetra.android.video.events

class VideoLoseFocusEvent(val position: Int)
