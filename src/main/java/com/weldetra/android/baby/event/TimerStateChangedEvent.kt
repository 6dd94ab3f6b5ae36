/*
 * Event signalling that a timer's state changed for one record type.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.service.TimerRecordsManager

class TimerStateChangedEvent(val recordType: TimerRecordsManager.RecordType)
