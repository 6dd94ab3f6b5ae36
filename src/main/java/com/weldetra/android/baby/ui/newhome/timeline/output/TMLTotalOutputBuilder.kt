/*
 * Base for timeline builders that show a seven-day total chart: buildData defers to the subclass's
 * analyze, while this class supplies day labels and y-axis scale labels.
 */
package com.weldetra.android.baby.ui.newhome.timeline.output

import android.content.Context
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.ui.newhome.timeline.TMLData
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.TMLTotalAnalysis
import com.weldetra.android.trion.data.SimpleDate

abstract class TMLTotalOutputBuilder(context: Context) : TMLOutputBuilder(context) {

    val localPrefs = LocalPrefs(context)

    init {
        today.plusDays(-6).toEpochSeconds()
        today.plusDays(1).toEpochSeconds()
    }

    override suspend fun buildData(item: TMLItem): TMLData {
        return analyze(item)
    }

    abstract fun analyze(item: TMLItem): TMLTotalAnalysis

    /**
     * Returns seven labels, oldest first, ending at currentDate. A day equal to today reads TODAY
     * and any other day shows its year. With currentDate as today, six year labels come before
     * TODAY.
     */
    fun dateLabels(currentDate: SimpleDate): ArrayList<String> {
        val dateLabels = arrayListOf<String>()
        for (day in 6 downTo 0) {
            val thisDate = currentDate.plusDays(-day)
            val label =
                today.daysUntil(thisDate).let { if (it == 0) "TODAY" else thisDate.year.toString() }
            dateLabels.add(label)
        }
        return dateLabels
    }

    companion object {

        /**
         * Makes three ascending labels, 0, unit and twice unit, where unit is half of max rounded
         * up: max 5 gives 0, 3, 6 and max 4 gives 0, 2, 4.
         */
        fun buildScaleLabels(max: Int): ArrayList<String> {
            var unit = max / 2
            unit = if (max % 2 != 0) (max + (2 - max % 2)) / 2 else unit
            val labelCount = 3
            val labelValues = IntArray(labelCount)
            for (i in labelCount - 1 downTo 0) {
                labelValues[i] = 0 + unit * i
            }
            val labels = ArrayList<String>()
            for (lv in labelValues) {
                labels.add(lv.toString())
            }
            return labels
        }

    }
}
