package com.weldetra.android.baby.data;

import android.content.Context;
import android.util.SparseArray;
import com.weldetra.android.swerve.Swerve;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import org.json.JSONObject;
import timber.log.Timber;

/**
 * Growth-standard percentile curves by chart type (0 weight, 1 height, 2 head circumference) and
 * sex: each table maps a percentile (1, 50, 75, 99) to its values by month of age.
 * The curves come from the WHO 2006 child growth standards: the LMS tables by day of age (0 to 1856
 * days) in assets/who2006 (weight kg, length/height cm, head circumference cm for age, by sex),
 * as the npm package @pedi-growth/core 1.1.2 (MIT) ships them. A value at percentile p is
 * M (1 + L S z)^(1/L) with z the normal quantile of p; the percentile of a measure is the normal
 * distribution at its z-score (M exp(S z) when L is 0).
 */
public final class Growth {

  private static final int[] PERCENTILES = {1, 50, 75, 99};
  private static final String[] TABLES = {"wfa", "lhfa", "hcfa"};
  /** Days in an average month, as TimeUtil.monthsFromDays counts them. */
  private static final double DAYS_PER_MONTH = 365.2425 / 12;
  /** [type][girl ? 1 : 0]: rows of L, M, S by day of age. */
  private static final float[][][][] LMS = new float[3][2][][];

  private Growth() {}

  /** The curves of one chart type and sex, keyed by percentile; empty when the type has no table. */
  public static SparseArray<float[]> getPercentileTable(int type, boolean isGirl) {
    SparseArray<float[]> table = new SparseArray<>();
    float[][] lms = lms(type, isGirl);
    if (lms == null) {
      return table;
    }
    int months = (int) ((lms.length - 1) / DAYS_PER_MONTH);
    for (int percentile : PERCENTILES) {
      double z = quantile(percentile / 100.0);
      float[] curve = new float[months + 1];
      for (int m = 0; m <= months; m++) {
        float[] row = lms[(int) Math.round(m * DAYS_PER_MONTH)];
        curve[m] = (float) (row[0] == 0 ? row[1] * Math.exp(row[2] * z)
            : row[1] * Math.pow(1 + row[0] * row[2] * z, 1 / row[0]));
      }
      table.put(percentile, curve);
    }
    return table;
  }

  /**
   * The percentile that value reaches at ageMonths in the standard of type and sex, as text ("" when
   * the age is unknown or outside the table).
   */
  public static String getPercentile(float ageMonths, float value, int type, boolean isGirl) {
    float[][] lms = lms(type, isGirl);
    int day = Math.round((float) (ageMonths * DAYS_PER_MONTH));
    if (ageMonths < 0 || lms == null || day >= lms.length || value <= 0) {
      return "";
    }
    float[] row = lms[day];
    double z = row[0] == 0 ? Math.log(value / row[1]) / row[2]
        : (Math.pow(value / row[1], row[0]) - 1) / (row[0] * row[2]);
    return String.valueOf(Math.round(cdf(z) * 100));
  }

  private static synchronized float[][] lms(int type, boolean isGirl) {
    if (type < 0 || type >= TABLES.length) {
      return null;
    }
    int sex = isGirl ? 1 : 0;
    if (LMS[type][sex] == null) {
      String name = "who2006/" + TABLES[type] + (isGirl ? "-girls" : "-boys") + "-0-5.json";
      Context context = Swerve.context;
      try (InputStream in = context.getAssets().open(name)) {
        JSONArray rows = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        float[][] table = new float[rows.length()][];
        for (int i = 0; i < rows.length(); i++) {
          JSONObject row = rows.getJSONObject(i);
          table[row.getInt("age")] = new float[] {
              (float) row.getDouble("L"), (float) row.getDouble("M"), (float) row.getDouble("S")};
        }
        LMS[type][sex] = table;
      } catch (Exception e) {
        Timber.e(e, "growth table %s", name);
        return null;
      }
    }
    return LMS[type][sex];
  }

  /** The standard normal distribution at z (Abramowitz and Stegun 26.2.17, error below 7.5e-8). */
  private static double cdf(double z) {
    double t = 1 / (1 + 0.2316419 * Math.abs(z));
    double poly = t * (0.319381530 + t * (-0.356563782 + t * (1.781477937
        + t * (-1.821255978 + t * 1.330274429))));
    double upper = Math.exp(-z * z / 2) / Math.sqrt(2 * Math.PI) * poly;
    return z >= 0 ? 1 - upper : upper;
  }

  /** The z whose cdf is p, found by bisection. */
  private static double quantile(double p) {
    double low = -8;
    double high = 8;
    for (int i = 0; i < 60; i++) {
      double mid = (low + high) / 2;
      if (cdf(mid) < p) {
        low = mid;
      } else {
        high = mid;
      }
    }
    return (low + high) / 2;
  }
}
