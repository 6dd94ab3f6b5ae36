package com.weldetra.android.baby.popup

/**
 * A/B test constants
 */
enum class FreetrialGroup {
    /**
     * Reordering the constants changes their ordinal values.
     */
    GroupA,
    GroupB,
    GroupC
}
