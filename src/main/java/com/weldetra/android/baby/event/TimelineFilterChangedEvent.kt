/*
 * Event payload that carries one TimeLineFilter value to its receivers.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.ui.newhome.tabs.TimeLineFilter

class TimelineFilterChangedEvent(val filter: TimeLineFilter)
