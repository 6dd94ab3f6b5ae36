/*
 * Holds GrowthDataDisplayCombo, a display value with a unit, an optional note and hint, a
 * highlight flag and a settable label.
 */
package com.weldetra.android.baby.util

class GrowthDataUtil {

  class GrowthDataDisplayCombo(val highlighted: Boolean,
                               val value: String, val unit: String?,
                               val note: String?,
                               val hint: String?) {
    var label: String? = null

    /**
     * Gives an unhighlighted value with an empty note and hint.
     */
    constructor(value: String, unit: String?) : this(false, value, unit, "", "")
  }

  companion object {
  }
}
