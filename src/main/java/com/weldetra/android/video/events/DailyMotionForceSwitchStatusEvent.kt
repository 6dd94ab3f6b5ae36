/*
 * Carries one boolean flag, forceSwitchEnabled, to whoever receives this event.
 */
package com.weldetra.android.video.events

class DailyMotionForceSwitchStatusEvent(
    val forceSwitchEnabled: Boolean)
