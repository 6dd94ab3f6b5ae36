// Stand-in for Layer Atlas's Util: message time text and image fitting.
package com.layer.atlas.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.util.Date;

public class Util {
  /** The time for a date of today, else the date. */
  public static String formatTime(Context context, Date date, DateFormat timeFormat, DateFormat dateFormat) {
    return DateUtils.isToday(date.getTime()) ? timeFormat.format(date) : dateFormat.format(date);
  }

  /** Scales width x height down, keeping its ratio, to fit inside maxWidth x maxHeight; never up. */
  public static int[] scaleDownInside(int width, int height, int maxWidth, int maxHeight) {
    double scale = Math.min(1.0, Math.min((double) maxWidth / width, (double) maxHeight / height));
    return new int[] {(int) Math.round(width * scale), (int) Math.round(height * scale)};
  }
}
