/*
 * Carries a progress value as a Double, tagged with an identifier string.
 */
package com.weldetra.android.video.events

class PlayerUpdateProgressEvent(val progress: Double, val id: String)
