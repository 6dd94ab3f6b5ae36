/*
 * Has no fields; it signals only by being sent.
 */
package com.weldetra.android.video.events

class VideoOnResumeOrPauseEvent
