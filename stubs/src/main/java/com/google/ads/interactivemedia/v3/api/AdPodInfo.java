// Stand-in for the Google IMA SDK's AdPodInfo (interactivemedia is not served).
package com.google.ads.interactivemedia.v3.api;

public interface AdPodInfo {
  int getPodIndex();
}
