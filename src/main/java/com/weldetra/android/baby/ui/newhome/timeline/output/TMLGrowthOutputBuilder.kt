/*
 * Builds the growth block from three chart series. Each series pairs the growth logs of one type
 * with the percentile table for that type and the baby's gender.
 */
package com.weldetra.android.baby.ui.newhome.timeline.output

import android.content.Context
import com.weldetra.android.baby.data.Growth
import com.weldetra.android.baby.logic.GrowthLogHelper
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.newhome.timeline.TMLData
import com.weldetra.android.baby.ui.newhome.timeline.TMLGrowth
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import javax.inject.Inject

class TMLGrowthOutputBuilder(context: Context) : TMLOutputBuilder(context) {
    /**
     * This must be injected before getChartData is called.
     */
    @Inject lateinit var growthLogHelper: GrowthLogHelper

    override suspend fun buildData(item: TMLItem): TMLData {
        val babyPref = BabyPref(context)
        // If no gender is stored, "M" is used.
        val gender = babyPref.getGender("M")

        // The Triple holds types 0, 1 and 2, in that order.
        val data = Triple(
            first = getChartData(0, gender),
            second = getChartData(1, gender),
            third = getChartData(2, gender)
        )

        return TMLGrowth(
            item,
            data,
        )
    }

    fun getChartData(type: Int, gender: String): GrowthChartData {
        val growthLogs = growthLogHelper.getLogsByType(type)
        // Only "F" selects the female table. Any other value, including the default "M", passes
        // false.
        val percentileTable = Growth.getPercentileTable(type, gender == "F")
        return GrowthChartData(growthLogs, percentileTable)
    }
}
