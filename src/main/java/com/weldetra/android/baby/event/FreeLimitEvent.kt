/*
 * Event payload that pairs a comparative data type with a limit-reached flag.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType

class FreeLimitEvent(val type: ComparativeDataType, val limitReached: Boolean)
