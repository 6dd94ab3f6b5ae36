/*
 * Holds an insight level in a volatile field that callers read and write directly.
 */
package com.weldetra.android.baby.logic;

public class InsightCache {
  public volatile int level;

  // Does nothing.
  public void setLevel(int level) {
  }
}
