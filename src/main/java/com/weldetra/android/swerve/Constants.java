/*
 * Holds two string-keyed enums: FeatureTag names feature areas and returns its key through
 * getValue, while Plans names purchasable plans and exposes its key as a public field.
 */
package com.weldetra.android.swerve;

public class Constants {
  public enum FeatureTag {
    INSIGHTS("insights"),
    ARTICLES("articles"),
    MESSAGING("messaging"),
    CONTENT("content"),
    CUSTOMIZATION("customization"),
    GENERAL("general"),
    BABY_CAREGIVERS("baby caregivers"),
    STICKER("sticker"),
    PREMIUM_REWARDS("reward"),
    LOG_PATTERN("log_pattern");

    String value;

    FeatureTag(String value) {
      this.value = value;
    }

    public final String getValue() {
      return value;
    }
  }

  public enum Plans {
    PREMIUM("premium"),
    BBT_CHART("bbt_chart"),
    LEXIE_FACT_AND_FICTION("lexie_fact_or_fiction");

    public String value;

    Plans(String value) {
      this.value = value;
    }
  }
}
