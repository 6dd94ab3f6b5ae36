/*
 * Represents one logged entry drawn on the pattern chart. It holds a date, a float value and a
 * chart type, plus the icon to draw, an optional alert and the TimeLineItem it came from. Equality
 * and hashing cover all six fields.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.trion.data.SimpleDate

class PatternChartLogItem(
    override val date: SimpleDate,
    override val value: Float,
    override val type: PatternChartItemType,
    var iconRes: Int = type.iconRes2,
    val alertInfo: PatternChartInfoItem? = null,
    val originalLog: TimeLineItem
) :
    PatternChartItem(date, value, type) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PatternChartLogItem) return false

        if (date != other.date) return false
        // Uses compareTo instead of == so that NaN matches NaN and 0.0f differs from -0.0f, which
        // agrees with Float.hashCode.
        if (value.compareTo(other.value) != 0) return false
        if (type != other.type) return false
        if (iconRes != other.iconRes) return false
        // alertInfo is compared by reference, so two separately built but equal alerts make the
        // items unequal.
        if (alertInfo !== other.alertInfo) return false
        if (originalLog != other.originalLog) return false

        return true
    }

    override fun hashCode(): Int {
        var result = date.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + iconRes
        result = 31 * result + (alertInfo?.hashCode() ?: 0)
        result = 31 * result + (originalLog.hashCode())
        return result
    }

    override fun toString(): String {
        return "PatternChartLogItem(date=$date, startPos=$value, type=$type, iconRes=$iconRes, alertInfo=$alertInfo, originalLog=$originalLog)"
    }
}
