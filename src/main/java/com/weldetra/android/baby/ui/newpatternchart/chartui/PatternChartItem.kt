/*
 * Holds an open chart data point of date, value and type, whose equality and hash are built from
 * all three fields.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import com.weldetra.android.trion.data.SimpleDate

open class PatternChartItem(
    open val date: SimpleDate,
    open val value: Float,
    open val type: PatternChartType,
) {
    /**
     * Because of the is check, a subclass instance equals a base instance that has the same three
     * fields.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        return if (other is PatternChartItem) {
            other.date == date &&
                other.value == value &&
                other.type == type
        } else {
            false
        }
    }

    /**
     * Summing the three hashes keeps equal items on equal hashes.
     */
    override fun hashCode(): Int {
        return date.hashCode() + value.hashCode() + type.hashCode()
    }
}
