/*
 * Carries one hide flag, which is true when not given.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

data class HideHomeTMLCardBreastPump(
  val hide: Boolean = true
)
