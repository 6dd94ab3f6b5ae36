package com.weldetra.android.prime.utils;

import android.text.format.DateUtils;

/** Relative time texts for community and notification items; times are in milliseconds. */
public final class TimeUtil {
  private TimeUtil() {
  }

  /** For example "5 minutes ago" or "2 days ago". */
  public static CharSequence getRelativeTime(long timeMillis) {
    return DateUtils.getRelativeTimeSpanString(timeMillis, System.currentTimeMillis(),
        DateUtils.MINUTE_IN_MILLIS);
  }

  /** Day resolution, for example "today", "yesterday" or "3 days ago". */
  public static CharSequence formatTime(long timeMillis) {
    return DateUtils.getRelativeTimeSpanString(timeMillis, System.currentTimeMillis(),
        DateUtils.DAY_IN_MILLIS);
  }
}
