package com.weldetra.android.prime.utils;

import java.util.Locale;

/** Holds the shared NameSplitter, made on first use for the default locale. */
public class SimpleNameFormatter {
  public static NameSplitter nameSplitter;

  public static synchronized NameSplitter getNameSplitter() {
    if (nameSplitter == null) {
      nameSplitter = new NameSplitter(Locale.getDefault());
    }
    return nameSplitter;
  }
}
