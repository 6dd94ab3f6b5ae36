/*
 * Builds the growth-entry placeholder card through the cache-first lookup, passing true only for
 * the all and health-data filters.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.cards.CardType

internal suspend fun TimeLineTabViewModel.cardPlaceHolderGrowth(
    baby: Baby, timeLineFilter: TimeLineFilter) = getCardCacheFirst(
  CardType.ENTER_GROWTH, baby,
  timeLineFilter is TimeLineFilter.FilterTypeAll || timeLineFilter is TimeLineFilter.FilterTypeHealthData)
