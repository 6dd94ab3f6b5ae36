package com.weldetra.android.prime.utils;

import android.content.Context;
import android.util.TypedValue;

import java.text.NumberFormat;

/** Display-size helpers over one context's resources. */
public class ResourceUtil {
  private final Context context;

  public ResourceUtil(Context context) {
    this.context = context;
  }

  /** Converts dp to whole pixels at the display's density, rounding to the nearest pixel. */
  public int dpToPx(int dp) {
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        context.getResources().getDisplayMetrics()));
  }

  /** Formats a count with the default locale's grouping, e.g. 12345 gives "12,345". */
  public static String formatCount(long count) {
    return NumberFormat.getInstance().format(count);
  }
}
