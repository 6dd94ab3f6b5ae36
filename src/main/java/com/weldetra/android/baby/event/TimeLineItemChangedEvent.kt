/*
 * Carries three independent sets of added and removed timeline item ids plus a flag asking for a
 * full reload. Changes can be accumulated in place with merge, and events compare equal by their
 * three changes alone.
 */
package com.weldetra.android.baby.event

class TimeLineItemChangedEvent(
    val primaryChange: TimeLineItemChange,
    val secondaryChange: TimeLineItemChange,
    val tertiaryChange: TimeLineItemChange,
    val fullReload: Boolean
) {
    val isFullReload: Boolean
        get() = fullReload

    class TimeLineItemChange(
        val addedIds: HashSet<String>,
        val removedIds: HashSet<String>,
    ) {
        val isEmpty: Boolean
            get() = addedIds.isEmpty() && removedIds.isEmpty()

        /**
         * Unions the other change's ids into this object's own sets in place, so duplicate ids
         * collapse and a null argument leaves this change untouched.
         */
        fun merge(change: TimeLineItemChange?) {
            if (change == null) return
            addedIds.addAll(change.addedIds)
            removedIds.addAll(change.removedIds)
        }

        override fun equals(other: Any?): Boolean {
            if (other is TimeLineItemChange) {
                return addedIds == other.addedIds && removedIds == other.removedIds
            }
            return false
        }
    }

    /**
     * Equality compares only the three changes, so two events differing only in fullReload count
     * as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is TimeLineItemChangedEvent) {
            return primaryChange == other.primaryChange
                    && secondaryChange == other.secondaryChange
                    && tertiaryChange == other.tertiaryChange
        }
        return false
    }
}
