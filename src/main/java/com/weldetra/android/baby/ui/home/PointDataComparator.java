/*
 * Orders growth chart points by ascending dayIndex so a list of them can be sorted by day.
 */
package com.weldetra.android.baby.ui.home;

import java.util.Comparator;

public final class PointDataComparator implements Comparator {

  @Override
  public int compare(Object left, Object right) {
    GrowthThumbnailView.PointData pd1 = (GrowthThumbnailView.PointData) left;
    GrowthThumbnailView.PointData pd2 = (GrowthThumbnailView.PointData) right;
    // Only the sign of the difference is used, so points on the same day compare as equal.
    float l = pd1.dayIndex - pd2.dayIndex;
    if (l == 0) {
      return 0;
    } else {
      return l > 0 ? 1 : -1;
    }
  }
}
