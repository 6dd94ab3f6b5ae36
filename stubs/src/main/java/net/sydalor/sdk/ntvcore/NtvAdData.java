// Stand-in for the renamed Nativo SDK's ntvcore.NtvAdData (not served): one ad as the SDK keeps it.
// The app reads the title both as getTitle() and by its minified field name c. No ad server is
// reachable here, so the stand-in SDK makes no ads.
package net.sydalor.sdk.ntvcore;

import org.json.JSONObject;

public class NtvAdData {
  /** The app stores an ad type by ordinal (2 = IN_FEED_VIDEO ... 6 = NO_FILL), so the order matters. */
  public enum NtvAdType {
    NATIVE,
    CLICK_OUT,
    IN_FEED_VIDEO,
    IN_FEED_AUTO_PLAY_VIDEO,
    STANDARD_DISPLAY,
    STORY,
    NO_FILL
  }

  public String adId;
  public String sectionName;
  public JSONObject rawJson;
  public boolean valid;
  public Boolean loaded;
  /** The title. */
  public String c;

  public String getTitle() {
    return c;
  }
}
