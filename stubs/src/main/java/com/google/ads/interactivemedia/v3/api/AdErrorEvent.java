// Stand-in for the Google IMA SDK's AdErrorEvent (interactivemedia is not served).
package com.google.ads.interactivemedia.v3.api;

public interface AdErrorEvent {
  interface AdErrorListener {
    void onAdError(AdErrorEvent adErrorEvent);
  }
}
