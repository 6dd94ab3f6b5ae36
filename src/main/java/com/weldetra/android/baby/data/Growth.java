package com.weldetra.android.baby.data;

import android.util.SparseArray;

/**
 * Growth-standard percentile curves by chart type (0 weight, 1 height, 2 head circumference) and
 * sex: each table maps a percentile (1, 50, 75, 99 ...) to its values by month of age.
 * The reference tables themselves are not in this tree (no asset, raw resource or database holds
 * them), so every table is empty and no percentile can be given until they are supplied.
 */
public final class Growth {

  private Growth() {}

  /** The curves of one chart type and sex, keyed by percentile; empty while no tables are present. */
  public static SparseArray<float[]> getPercentileTable(int type, boolean isGirl) {
    return new SparseArray<>();
  }

  /**
   * The percentile that value reaches at ageMonths on the curves of type and sex, as text ("" when
   * the age is unknown or there is no table to read it from).
   */
  public static String getPercentile(float ageMonths, float value, int type, boolean isGirl) {
    SparseArray<float[]> table = getPercentileTable(type, isGirl);
    int month = Math.round(ageMonths);
    if (ageMonths < 0 || table.size() == 0) {
      return "";
    }
    String result = "";
    for (int i = 0; i < table.size(); i++) {
      float[] curve = table.valueAt(i);
      if (month < curve.length && value >= curve[month]) {
        result = String.valueOf(table.keyAt(i));
      }
    }
    return result;
  }
}
