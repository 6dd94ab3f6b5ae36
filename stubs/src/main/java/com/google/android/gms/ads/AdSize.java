// Stand-in for Google Mobile Ads' AdSize (play-services-ads is not served). No banner is ever sized
// here, so no instance is made.
package com.google.android.gms.ads;

public final class AdSize {
  private AdSize() {
  }
}
