/*
 * Describes a chart filter tab: a name, a display string, a colour and a predicate that picks
 * which PatternChartType values the tab shows. equals and hashCode use name alone.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import androidx.compose.ui.graphics.Color

class PatternChartTab(
    val name: String,
    val nameStr: String,
    val color: Color,
    val selector: (PatternChartType) -> Boolean
) {
    override fun equals(other: Any?): Boolean {
        return other is PatternChartTab && other.name == name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "PatternChartTab(name=$name, nameStr=$nameStr, color=$color, selector=$selector)"
    }

    companion object {
        @JvmStatic
        fun filtersToString(tabs: List<PatternChartTab>): String {
            // Joins tab names with commas and no spaces, so tabs named A and B give "A,B".
            return tabs.joinToString(",") { t -> t.name }
        }

        /**
         * Returns null when name is null or matches no tab. If names repeat, the first match wins.
         */
        fun findByName(name: String?) = allTabs.firstOrNull { it.name == name }
    }

}
