// Stand-in for the Google IMA SDK's Ad (interactivemedia is not served).
package com.google.ads.interactivemedia.v3.api;

public interface Ad {
  String getAdId();

  String getTitle();

  String getDescription();

  String getContentType();

  String getAdvertiserName();

  double getDuration();

  String getCreativeId();

  String getCreativeAdId();

  String getAdSystem();

  AdPodInfo getAdPodInfo();
}
