/*
 * Colour lookup through ResourcesCompat with no theme. color only delegates to getColor, so both
 * give the same value for the same resource.
 */
package com.weldetra.android.baby.util;

import android.content.res.Resources;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.res.ResourcesCompat;

/** Resource lookups that work across API levels. */
public final class BabyCompat {
  private BabyCompat() {
  }

  @ColorInt
  public static int getColor(Resources resources, @ColorRes int colorRes) {
    return ResourcesCompat.getColor(resources, colorRes, null);
  }

  @ColorInt
  public static int color(Resources resources, @ColorRes int colorRes) {
    return getColor(resources, colorRes);
  }
}
