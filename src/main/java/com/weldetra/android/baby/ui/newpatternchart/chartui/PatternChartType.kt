/*
 * Defines a chart category with a code, name, fraction, drawable icon, colour and a filter
 * deciding which TimeLineItem belongs to it. equals and hashCode use code only.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import com.weldetra.android.baby.storage.db.TimeLineItem

open class PatternChartType(
    open val code: Int,
    open val name: String,
    open val fraction: Float,
    @DrawableRes open val iconRes: Int,
    open val color: Color,
    open val filterFunc: (TimeLineItem) -> Boolean
) {
    override fun equals(other: Any?): Boolean {
        return other is PatternChartType && other.code == code
    }

    override fun hashCode(): Int {
        return code
    }

    companion object {
        /**
         * Returns the first entry of allTypes whose filter accepts the log, so list order decides
         * when filters overlap. Returns null if no filter matches.
         */
        @JvmStatic
        fun findByLog(log: TimeLineItem): PatternChartType? = allTypes.firstOrNull { it.filterFunc(log) }
    }
}
