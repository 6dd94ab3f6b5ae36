/*
 * Null-safe equality: two nulls are equal, otherwise a non-null a's equals decides.
 */
package com.weldetra.android.baby.util;

public class ObjectUtil {

  public static boolean areEqual(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }
}
