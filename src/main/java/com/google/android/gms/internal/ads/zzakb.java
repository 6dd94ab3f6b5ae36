package com.google.android.gms.internal.ads;

/**
 * Not a Play services class: the null check of the app's Dagger factories, which the minifier
 * placed under this name.
 */
public final class zzakb {
  private zzakb() {
  }

  /** Returns the value, or throws a NullPointerException with the message when it is null. */
  public static <T> T a(T value, String message) {
    if (value == null) {
      throw new NullPointerException(message);
    }
    return value;
  }
}
