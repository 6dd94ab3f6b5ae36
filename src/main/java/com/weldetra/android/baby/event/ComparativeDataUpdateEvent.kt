/*
 * Event naming the one comparative data type whose data was updated.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType

class ComparativeDataUpdateEvent(val type: ComparativeDataType)
