/*
 * Has no members besides an empty companion object, which Kotlin lets code extend.
 */
package com.weldetra.android.baby.ui.newhome.timeline.output

class TimelineOutputHelper {
    companion object
}
