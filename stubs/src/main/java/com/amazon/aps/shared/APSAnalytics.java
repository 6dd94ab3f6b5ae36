// Stand-in for Amazon APS's APSAnalytics (aps-sdk is not served). Field d is the address its events
// go to; there is none here, so it stays null and an event send fails before any connection.
package com.amazon.aps.shared;

public final class APSAnalytics {
  public static String d;

  private APSAnalytics() {
  }
}
