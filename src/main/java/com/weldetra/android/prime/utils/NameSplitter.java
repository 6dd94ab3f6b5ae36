package com.weldetra.android.prime.utils;

import java.util.Locale;

/**
 * Splits a full name into given names and family name. For Chinese, Japanese and Korean locales
 * the family name comes first, elsewhere last. A name of one word has no family name (null).
 */
public class NameSplitter {

  public static class Name {
    public String givenNames;
    public String familyName;
  }

  private final boolean familyFirst;

  public NameSplitter(Locale locale) {
    String language = locale.getLanguage();
    familyFirst = "zh".equals(language) || "ja".equals(language) || "ko".equals(language);
  }

  public void split(Name name, String fullName) {
    String trimmed = fullName == null ? "" : fullName.trim();
    int cut = familyFirst ? trimmed.indexOf(' ') : trimmed.lastIndexOf(' ');
    if (cut < 0) {
      name.givenNames = trimmed;
      name.familyName = null;
    } else if (familyFirst) {
      name.familyName = trimmed.substring(0, cut).trim();
      name.givenNames = trimmed.substring(cut + 1).trim();
    } else {
      name.givenNames = trimmed.substring(0, cut).trim();
      name.familyName = trimmed.substring(cut + 1).trim();
    }
  }
}
