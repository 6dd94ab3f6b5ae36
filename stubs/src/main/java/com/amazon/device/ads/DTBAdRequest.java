// Stand-in for Amazon APS's DTBAdRequest (aps-sdk is not served; no bid server is reachable here).
// Every request fails with "no fill", told to the callback on the main thread.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;
import java.util.Arrays;
import java.util.List;

public class DTBAdRequest {
  private List<DTBAdSize> sizes;

  public void setSizes(DTBAdSize... sizes) {
    this.sizes = Arrays.asList(sizes);
  }

  public void loadAd(DTBAdCallback callback) {
    new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(new AdError("No fill")));
  }
}
