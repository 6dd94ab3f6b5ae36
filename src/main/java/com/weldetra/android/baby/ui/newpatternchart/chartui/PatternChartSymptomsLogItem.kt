/*
 * Groups several PatternChartLogItem entries that fall on one chart date and value into a single
 * chart item. The comparison of items relies on PatternChartLogItem.equals for each element.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import com.weldetra.android.trion.data.SimpleDate

/**
 * The type is always symptomType, so equality compares only date, value and items.
 */
class PatternChartSymptomsLogItem(
    override val date: SimpleDate,
    override val value: Float,
    val items: List<PatternChartLogItem>
) : PatternChartItem(date, value, symptomType) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PatternChartSymptomsLogItem) return false

        if (date != other.date) return false
        if (value.compareTo(other.value) != 0) return false
        // List equality is element-wise and order-sensitive, so the same logs in a different order
        // are unequal.
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + value.hashCode()
        // The list hash combines each element's hash in order, which matches the ordered
        // comparison in equals.
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        return "PatternChartSymptomsLogItem(date=$date, startPos=$value, items=$items)"
    }
}
