package com.weldetra.android.baby.popup

import androidx.lifecycle.MutableLiveData
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType

object InsightPopupManager {
    var lastShown: Pair<String, Long>? = null

    fun markShown(type: ComparativeDataType) {
        // Other data types never update lastShown.
        if (type in comparativeTypes) {
            val current = System.currentTimeMillis()
            // With no earlier record this is 0, so the first call always records.
            val last = lastShown?.second ?: 0L
            // A clock that has not moved past the stored time keeps the older record.
            if (current > last) {
                this.lastShown = type.name to current
            }
        }
    }

    val comparativeTypes = arrayOf(
        ComparativeDataType.BREAST_MILK, ComparativeDataType.FORMULA,
        ComparativeDataType.DIAPER, ComparativeDataType.SLEEP, ComparativeDataType.TUMMY_TIME,
        ComparativeDataType.MILESTONE, ComparativeDataType.BATH, ComparativeDataType.PLAYTIME,
        ComparativeDataType.SYMPTOMS
    )

    /** The insight type shown last (name, time), which the insight popup offers first. */
    val previousPopupTypeInfo: Pair<String, Long>?
        get() = lastShown

    /** A type the insight popup offers to free users, scrolled to its section; none is set. */
    var androidPopupTypeInfo: Pair<String, Long>? = null

    /** After the popup showed the previous type, that type is spent. */
    fun updatePreviousPopupType() {
        lastShown = null
    }

    val types = MutableLiveData<Set<ComparativeDataType>>()
}
