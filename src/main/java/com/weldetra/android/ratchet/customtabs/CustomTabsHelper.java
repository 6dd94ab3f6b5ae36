package com.weldetra.android.ratchet.customtabs;

/**
 * Holds the browser package CustomTabActivityHelper chose for Custom Tabs; null until chosen or
 * when none qualifies.
 */
public class CustomTabsHelper {
  public static String cachedPackageName;
}
