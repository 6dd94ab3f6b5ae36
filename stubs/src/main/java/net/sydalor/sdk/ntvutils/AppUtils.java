// Stand-in for the renamed Nativo SDK's ntvutils.AppUtils (not served): the cookie manager for ad web
// views and the story slide each story was left at.
package net.sydalor.sdk.ntvutils;

import android.webkit.CookieManager;
import java.util.HashMap;
import java.util.Map;

public class AppUtils {
  private static final AppUtils INSTANCE = new AppUtils();

  public final Map<Integer, Integer> slideNumbers = new HashMap<>();

  public static AppUtils getInstance() {
    return INSTANCE;
  }

  public CookieManager getCookieManager() {
    return CookieManager.getInstance();
  }

  public int getTrackedSlideNumber(Integer storyKey) {
    Integer slide = slideNumbers.get(storyKey);
    return slide == null ? 0 : slide;
  }
}
