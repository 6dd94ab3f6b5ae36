// Stand-in for Google Mobile Ads' AdManagerAdRequest (play-services-ads is not served): an ad request
// with its custom targeting.
package com.google.android.gms.ads.admanager;

import com.google.android.gms.ads.AdRequest;
import java.util.HashMap;
import java.util.Map;

public final class AdManagerAdRequest extends AdRequest {
  private final Map<String, String> customTargeting;

  private AdManagerAdRequest(Map<String, String> customTargeting) {
    this.customTargeting = customTargeting;
  }

  public static final class Builder extends AdRequest.Builder {
    private final Map<String, String> customTargeting = new HashMap<>();

    public Builder addCustomTargeting(String key, String value) {
      customTargeting.put(key, value);
      return this;
    }

    @Override
    public AdManagerAdRequest build() {
      return new AdManagerAdRequest(new HashMap<>(customTargeting));
    }
  }
}
