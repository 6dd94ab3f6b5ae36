// Stand-in for the Google IMA SDK's AdsManager (interactivemedia is not served). No ads load here, so
// no ads manager is ever handed out.
package com.google.ads.interactivemedia.v3.api;

public interface AdsManager {
  void addAdErrorListener(AdErrorEvent.AdErrorListener listener);

  void addAdEventListener(AdEvent.AdEventListener listener);

  void init(AdsRenderingSettings settings);
}
