/*
 * Carries a title and a visibility flag, each null unless given.
 */
package com.weldetra.android.video.events

class DailyMotionUpdateTitleLayoutEvent(val title: String? = null, val titleVisible: Boolean? = null)
