/*
 * Builds the no-photo moment placeholder through the cache-first lookup, passing true for every
 * filter except the health-data and note-data ones.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.cards.CardType

internal suspend fun TimeLineTabViewModel.cardPlaceHolderNoPhoto(
    baby: Baby, timeLineFilter: TimeLineFilter) = getCardCacheFirst(
    CardType.MOMENT_PLACEHOLDER_NO_PHOTO, baby,
    timeLineFilter !is TimeLineFilter.FilterTypeHealthData && timeLineFilter !is TimeLineFilter.FilterTypeNoteData)
