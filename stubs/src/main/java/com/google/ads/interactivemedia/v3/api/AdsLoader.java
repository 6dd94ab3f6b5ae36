// Stand-in for the Google IMA SDK's AdsLoader (interactivemedia is not served).
package com.google.ads.interactivemedia.v3.api;

public interface AdsLoader {
  interface AdsLoadedListener {
    void onAdsManagerLoaded(AdsManagerLoadedEvent adsManagerLoadedEvent);
  }
}
