/*
 * Pairs a list of baby logs with percentile float arrays keyed in a SparseArray.
 */
package com.weldetra.android.baby.ui.newhome.timeline.output

import android.util.SparseArray
import com.weldetra.android.baby.storage.db.BabyLog

class GrowthChartData(
    val babyLogs: ArrayList<BabyLog>,
    val percentileLines: SparseArray<FloatArray>
)
