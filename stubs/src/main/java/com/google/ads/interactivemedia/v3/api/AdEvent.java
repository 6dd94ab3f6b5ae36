// Stand-in for the Google IMA SDK's AdEvent (interactivemedia is not served). No ad plays here, so no
// event is ever raised.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {
  AdEventType getType();

  Ad getAd();

  enum AdEventType {
    ALL_ADS_COMPLETED,
    COMPLETED,
    CONTENT_PAUSE_REQUESTED,
    CONTENT_RESUME_REQUESTED,
    LOADED,
    RESUMED,
    SKIPPED
  }

  interface AdEventListener {
    void onAdEvent(AdEvent adEvent);
  }
}
