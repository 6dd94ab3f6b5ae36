// Stand-in for the old Google Mobile Ads UnifiedNativeAd (play-services-ads is not served). No ad is
// served here, so no instance is ever made.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
  public abstract String getHeadline();

  public abstract String getBody();

  public abstract String getCallToAction();
}
