/*
 * Names two free-status kinds: FreeD1 and FreeNormal.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

enum class FreeStatusType {
    FreeD1,
    FreeNormal
}
