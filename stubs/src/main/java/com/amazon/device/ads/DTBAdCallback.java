// Stand-in for Amazon APS's DTBAdCallback (aps-sdk is not served).
package com.amazon.device.ads;

public interface DTBAdCallback {
  void onSuccess(DTBAdResponse response);

  void onFailure(AdError error);
}
