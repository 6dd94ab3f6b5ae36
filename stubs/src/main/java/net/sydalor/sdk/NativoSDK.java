// Stand-in for the renamed Nativo SDK's NativoSDK (not served; no ad server is reachable here).
// getInstance() is the shared SDK object; its lifecycle calls have nothing to do, as no ad is ever
// shown. The rest the app reaches by minified names: b() and b(adType) are settings (b(adType) the
// debug ad type), c(context) starts the SDK and i() registers the landing page, all with nothing to do
// here; g() places a section's ad into a view and has none to place; h() prefetches a section's ad and
// tells the adapter, on the main thread, that there is none.
package net.sydalor.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvcore.NtvSectionAdapter;

public class NativoSDK {
  private static final NativoSDK INSTANCE = new NativoSDK();

  public static NativoSDK getInstance() {
    return INSTANCE;
  }

  public void onConfigurationChanged() {
  }

  public void onConfigurationChanged(Configuration newConfig) {
  }

  public void onResume() {
  }

  public void onPause() {
  }

  public static void b() {
  }

  public static void b(NtvAdData.NtvAdType adType) {
  }

  public static void c(Context context) {
  }

  public static boolean g(Object adTemplate, ViewGroup container, String sectionName, int index,
      NtvSectionAdapter adapter) {
    return false;
  }

  public static void h(String sectionName, NtvSectionAdapter adapter) {
    new Handler(Looper.getMainLooper()).post(() -> adapter.onAdFailed(sectionName));
  }

  public static void i(Object landingPageDelegate) {
  }
}
