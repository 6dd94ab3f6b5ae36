/*
 * Cache entry holding an optional list of pairs, each a Long key and a Float value.
 */
package com.weldetra.android.baby.event

import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataCache

class MilestoneDataCache(
    val milestones: List<Pair<Long, Float>>?
) : ComparativeDataCache.BaseDataCache()
