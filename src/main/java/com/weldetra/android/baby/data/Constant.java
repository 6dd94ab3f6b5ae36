/*
 * Static data shared across the app: the tracked log type names, the growth type names, fixed web
 * links, and paired minimum and maximum bounds for height and head measurements.
 */
package com.weldetra.android.baby.data;

import android.net.Uri;

/**
 * A class defining commonly used constants
 */
public class Constant {

  /**
   * Fifteen names in alphabetical order. They include every growth type name, and both feed_solids
   * and feed_solids_v2.
   */
  public final static String[] trackedLogNames = new String[] {
      "bath",
      "diaper",
      "feed_solids",
      "feed_solids_v2",
      "headcirc",
      "height",
      "medicine",
      "note",
      "play",
      "sleep",
      "symptom",
      "teething",
      "temperature",
      "tummy",
      "weight"
  };

  public final static String[] growthTypeNames = new String[] {
      "headcirc",
      "height",
      "weight"
  };

  /**
   * Each link is parsed once, when the class loads.
   */
  public static final Uri WEB_URL = Uri.parse("http://app.example");
  public static final Uri BLOG_URL = Uri.parse("http://app.example/blog");
  public static final Uri FAQ_URL = Uri.parse("https://app.example/help");
  public static final Uri TOS_URL = Uri.parse("https://app.example/tos");
  public static final Uri PRIVACY_URL = Uri.parse("https://app.example/privacy");
  public static final Uri FACEBOOK_URL = Uri.parse("https://www.facebook.com/exampleapp");
  public static final Uri TWITTER_URL = Uri.parse("https://twitter.com/exampleapp");

  public static final Uri babyUri = Uri.parse("http://app.example/baby");

  public static final Uri growthChartGuideUri =
      Uri.parse("https://baby.app.example/growth/chart/guide/android");

  static {
    Uri.withAppendedPath(
        Uri.parse("https://baby.app.example"),
        "/export/sample/android/free");
  }

  /**
   * Index 0 holds the metric bound and index 1 the imperial one, the same values as
   * UnitRange.HEIGHT (25 to 130 metric, 10 to 50 imperial); change both places together.
   */
  public static final float[] heightMaxRange = new float[] { 130.0f, 50.0f };
  public static final float[] heightMinRange = new float[] { 25.0f, 10.0f };

  /**
   * Index 0 holds the metric bound and index 1 the imperial one, as in UnitRange.HEAD (10 to 60
   * and 5 to 23).
   */
  public static final float[] headMaxRange = new float[] { 60.0f, 23.0f };
  public static final float[] headMinRange = new float[] { 10.0f, 5.0f };
}
