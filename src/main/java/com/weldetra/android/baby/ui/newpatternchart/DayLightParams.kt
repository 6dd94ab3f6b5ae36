/*
 * Immutable value holder with data-class equality; the hint may be null.
 */
package com.weldetra.android.baby.ui.newpatternchart

data class DayLightParams(
  val isTransitionDay: Boolean,
  val offSet: Long,
  val nextTransitionSec: Long,
  val hint: String?,
)
