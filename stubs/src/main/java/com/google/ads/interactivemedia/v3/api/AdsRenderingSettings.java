// Stand-in for the Google IMA SDK's AdsRenderingSettings (interactivemedia is not served).
package com.google.ads.interactivemedia.v3.api;

public interface AdsRenderingSettings {
}
