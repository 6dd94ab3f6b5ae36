// Stand-in for the renamed Nativo SDK's ntvcore.NtvRequestService (not served): it would ask the ad
// server for a section's ad. No ad server is reachable here, so every request fails at once; the
// callers treat that as a failed request.
package net.sydalor.sdk.ntvcore;

import org.json.JSONObject;

public class NtvRequestService {
  private static final NtvRequestService INSTANCE = new NtvRequestService();

  public static NtvRequestService getInstance() {
    return INSTANCE;
  }

  public void requestAd(NtvSectionConfig config, NativoSDKPlacementBlock block) {
    throw new IllegalStateException("No ad server is reachable for section " + config.sectionName);
  }

  public interface NativoSDKPlacementBlock {
    void handleResponse(NtvAdData ad, JSONObject info, Exception exception);
  }
}
