/*
 * Carries an integer index plus a timestamp in milliseconds.
 */
package com.weldetra.android.video.events

class VideoSwitchEvent(val index: Int, val timeMillis: Long)
