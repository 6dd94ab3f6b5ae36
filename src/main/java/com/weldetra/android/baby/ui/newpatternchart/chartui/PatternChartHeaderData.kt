/*
 * Pairs a date with the info items for that date's chart header, with a private default that holds
 * a fixed date and no infos.
 */
package com.weldetra.android.baby.ui.newpatternchart.chartui

import com.weldetra.android.trion.data.SimpleDate

data class PatternChartHeaderData(
    val date: SimpleDate,
    val infos: List<PatternChartInfoItem>,
) {
    companion object {
        private val DEFAULT = PatternChartHeaderData(SimpleDate.DATE_20130101, listOf())
    }
}
