/*
 * Event naming the timeline item to scroll to, by its string key.
 */
package com.weldetra.android.baby.event

class TimelineScrollEvent(
    val scrollTarget: String,
)
