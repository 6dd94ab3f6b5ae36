package com.weldetra.android.swerve.util

import android.content.res.Resources

/**
 * Converts dp to pixels at the display's density, unrounded. Every name below is one the callers
 * use for that conversion; the work is done by prima.utils.PixelUtils.
 */
object PixelUtils {
  @JvmStatic
  fun dpToPx(resources: Resources, dp: Int): Float =
    com.weldetra.android.prima.utils.PixelUtils.dpToPx(resources, dp)

  @JvmStatic
  fun dp(resources: Resources, dp: Int): Float = dpToPx(resources, dp)

  @JvmStatic
  fun dpToPixel(resources: Resources, dp: Int): Float = dpToPx(resources, dp)

  @JvmStatic
  fun toPx(resources: Resources, dp: Int): Float = dpToPx(resources, dp)

  @JvmStatic
  fun pxFromDp(resources: Resources, dp: Int): Float = dpToPx(resources, dp)

  @JvmStatic
  fun dip2PixelF(resources: Resources, dp: Int): Float = dpToPx(resources, dp)

  @JvmStatic
  fun dp2px(resources: Resources, dp: Int): Float = dpToPx(resources, dp)

  @JvmStatic
  fun px(resources: Resources, dp: Int): Float = dpToPx(resources, dp)
}
