/*
 * Carries no data; receiving an instance is the whole signal.
 */
package com.weldetra.android.video.events

class DailyMotionSilenceNotifyEvent
