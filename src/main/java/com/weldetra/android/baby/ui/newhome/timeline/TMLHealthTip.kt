/*
 * Timeline analysis entry for the health card, carrying the timeline item, an optional insight and
 * a comparative data type.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.weldetra.android.baby.storage.db.Insight
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

class TMLHealthTip(
    override val item: TMLItem,
    val insight: Insight?,
    val comparativeDataType: ComparativeDataType
) : TMLAnalysis(item) {

    override val cardType: TMLCardType
        get() = TMLCardType.HEALTH

    /**
     * Value equality over all three properties, so two tips built from equal inputs compare equal
     * even when they are distinct instances.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is TMLHealthTip)
            return false

        if (item != other.item)
            return false
        if (insight != other.insight)
            return false
        if (comparativeDataType != other.comparativeDataType)
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = item.hashCode()
        // A null insight adds 0 to the hash, which keeps the hash in line with equals treating two
        // null insights as equal.
        result = 31 * result + (insight?.hashCode() ?: 0)
        result = 31 * result + comparativeDataType.hashCode()
        return result
    }

    override fun toString(): String {
        return "TMLHealthTip(item=$item, insight=$insight, comparativeDataType=$comparativeDataType)"
    }
}
