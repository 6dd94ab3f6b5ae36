package com.weldetra.android.baby.ui.newpatternchart

import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartDuration
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartDurationSingle
import com.weldetra.android.baby.ui.newpatternchart.chartui.activityTypes
import com.weldetra.android.trion.data.SimpleDate

class PrevDurationsBuilder(private val items: List<Any>, private val date: SimpleDate) {
    fun build(): List<PatternChartDuration> {
            // An item is emitted once for each activity type that accepts it, and dropped if none
            // does. An item that is not a TimeLineItem throws at the cast.
            return activityTypes.map { t ->
                items.filter { t.filterFunc2(it as TimeLineItem) }.map {
                    PatternChartDuration(
                        date,
                        0f,
                        listOf(PatternChartDurationSingle(0f, 0f)),
                        t,
                        it as TimeLineItem
                    )
                }
            }.flatten()
    }
}
