/*
 * Five ethnicity choices, each with a single-digit numeric id and a label resource. The static
 * helpers turn a string of ids into constants and into one comma-separated label string.
 */
package com.weldetra.android.baby.data;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.weldetra.android.baby.R;

import java.util.ArrayList;
import java.util.List;

public enum Ethnicity {
  AMERICAN_INDIAN_ALASKAN_NATIVE(1, R.string.ethnicity_american_indian_alaskan_native),
  ASIAN_PACIFIC_ISLANDER(2, R.string.ethnicity_asian_pacific_islander),
  BLACK_AFRICAN_AMERICAN(3, R.string.ethnicity_black_african_american),
  HISPANIC_LATINO(4, R.string.ethnicity_hispanic_latino),
  WHITE_CAUCASIAN(5, R.string.ethnicity_white_caucasian);

  public final int id;

  @StringRes
  public final int labelRes;

  Ethnicity(int id, @StringRes int labelRes) {
    this.id = id;
    this.labelRes = labelRes;
  }

  /**
   * Matching is by substring, so any id digit anywhere in the text selects that constant. For
   * example "1,3" and "31" both give AMERICAN_INDIAN_ALASKAN_NATIVE and BLACK_AFRICAN_AMERICAN, in
   * declaration order and at most once each. Null or empty input gives an empty array.
   */
  public static Ethnicity[] fromIdString(String idString) {
    List<Ethnicity> ethnicities = new ArrayList<>();
    if (!TextUtils.isEmpty(idString)) {
      for (Ethnicity e : values()) {
        if (idString.contains(String.valueOf(e.id))) {
          ethnicities.add(e);
        }
      }
    }
    return ethnicities.toArray(new Ethnicity[ethnicities.size()]);
  }

  public static String getLabels(Context context, String idString) {
    String labels = "";
    Ethnicity[] ethnicities = fromIdString(idString);
    for (Ethnicity ethnicity : ethnicities) {
      // ", " goes only between labels, so "2,5" gives two labels joined by a comma and a space,
      // and no match gives the empty string.
      labels = labels + (labels.length() > 0 ? ", " : "") + context.getString(ethnicity.labelRes);
    }

    return labels;
  }
}
