/*
 * Two enums pair premium plan identifiers and feature tags with the string each carries. getValue
 * returns that same public value field.
 */
package com.weldetra.android.freeway.premium;

public class Constants {
  public enum Plans {
    PREMIUM("premium"),
    BBT_CHART("bbt_chart"),
    /**
     * This value reads "fact_or_fiction", so the string doesn't follow the constant's name word
     * for word.
     */
    LEXIE_FACT_AND_FICTION("lexie_fact_or_fiction"),
    ;
    public String value;

    Plans(String value) {
      this.value = value;
    }

    public final String getValue() {
      return value;
    }

  }

  public enum FeatureTag {
    INSIGHTS("insights"),
    ARTICLES("articles"),
    MESSAGING("messaging"),
    CONTENT("content"),
    CUSTOMIZATION("customization"),
    GENERAL("general"),
    /**
     * This value contains a space, not an underscore, and PREMIUM_REWARDS below maps to the
     * singular "reward".
     */
    BABY_CAREGIVERS("baby caregivers"),
    STICKER("sticker"),
    PREMIUM_REWARDS("reward"),
    PATTERN_DETECTION("pattern_detection"),
    BBT("bbt"),
    AD_FREE("adfree"),
    ;

    public String value;

    FeatureTag(String value) {
      this.value = value;
    }

    public final String getValue() {
      return value;
    }
  }
}
