/*
 * Comparator used to sort timeline card items by their sort key.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.ui.newhome.cards.BaseCard

// Orders cards by descending sort key.
class CardItemComparator<T> : Comparator<T> {
    /**
     * Both items are cast to BaseCard.CardItem, so any other element type throws
     * ClassCastException. For keys 7 and 3, compareValues(7, 3) is positive, so 7 sorts first.
     */
    override fun compare(a: T, b: T) = compareValues(
        (b as BaseCard.CardItem).sortKey,
        (a as BaseCard.CardItem).sortKey
    )
}
