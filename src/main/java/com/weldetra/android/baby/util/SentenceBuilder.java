package com.weldetra.android.baby.util;

import android.text.TextUtils;

public class SentenceBuilder {

  /**
   * Null and empty tokens are skipped, and the delimiter goes only between kept tokens. {"a", "",
   * "b"} with ", " gives "a, b".
   */
  public static String join(CharSequence delimiter, String[] tokens) {
    StringBuilder sb = new StringBuilder();
    boolean firstTime = true;
    for (String s : tokens) {
      if(!TextUtils.isEmpty(s)) {
        if (firstTime) {
          firstTime = false;
        } else {
          sb.append(delimiter);
        }
        sb.append(s);
      }
    }
    return sb.toString();
  }

  // Joins the non-empty tokens with the delimiter and appends the suffix;
  // returns "" when no token is left.
  public static String joinWithSuffix(CharSequence delimiter, String[] tokens, CharSequence endSuffix) {
    String s = join(delimiter, tokens);
    if (TextUtils.isEmpty(s)) {
      return "";
    }

    return s + endSuffix;
  }
}
