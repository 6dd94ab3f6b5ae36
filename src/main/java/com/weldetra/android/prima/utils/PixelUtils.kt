/*
 * Converts a density-independent length to physical pixels using the display metrics of the given
 * resources.
 */
package com.weldetra.android.prima.utils

import android.content.res.Resources
import android.util.TypedValue

object PixelUtils {
  @JvmStatic
  fun dpToPx(resources: Resources, dp: Int): Float {
    val px = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        resources.displayMetrics
    )
    return px
  }
}
