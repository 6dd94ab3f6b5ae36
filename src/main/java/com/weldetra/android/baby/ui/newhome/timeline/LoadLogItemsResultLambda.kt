package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.tabs.TMLFilter
import com.weldetra.android.trion.data.SimpleDate

/** Loads the timeline page of the given date for the baby, filtered by [filter]. */
internal suspend fun TML.loadLogItemsResult(baby: Baby, filter: TMLFilter, date: SimpleDate) =
        pageLoader.loadTimeLinePage(date, baby.babyId, filter)
