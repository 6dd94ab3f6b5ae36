// Stand-in for Amazon APS's DTBAdResponse (aps-sdk is not served). No bid is ever won here, so no
// response is made.
package com.amazon.device.ads;

import java.util.Map;

public abstract class DTBAdResponse {
  public abstract Map<String, String> getDefaultVideoAdsRequestCustomParams();
}
