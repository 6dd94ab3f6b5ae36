package com.weldetra.android.ads.nativo;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.weldetra.android.ads.nativo.views.GlowNtvBaseInterface;
import com.weldetra.android.ads.nativo.views.NtvLandingPage;
import com.weldetra.android.ads.nativo.views.NtvNativeAdView;
import com.weldetra.android.ads.nativo.views.NtvNativeVideo;
import com.weldetra.android.ads.nativo.views.NtvStandardDisplay;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvcore.NtvSectionAdapter;

/**
 * The app's side of the Nativo SDK: the ad templates registered per ad type, the types a placement
 * may show, the landing page and the page source of the placement being loaded.
 */
public class NativoAdsManager {
  private final Application application;
  /** The templates by ad type; a later registration replaces the earlier one. */
  private final Map<NtvAdData.NtvAdType, Object> adTemplates = new EnumMap<>(NtvAdData.NtvAdType.class);
  /** The ad types a section may show. */
  private final Set<NtvAdData.NtvAdType> allowedTypes = EnumSet.allOf(NtvAdData.NtvAdType.class);
  private NtvLandingPage ntvLandingPageDelegate;
  private String pageSource;
  /** Told of every section's result as well, when set. */
  private NtvSectionAdapter sectionListener;

  public NativoAdsManager(Application application) {
    this.application = application;
  }

  public final Map<NtvAdData.NtvAdType, Object> getAdTemplates() { return adTemplates; }
  public final Set<NtvAdData.NtvAdType> getAllowedTypes() { return allowedTypes; }
  public final NtvSectionAdapter getSectionListener() { return sectionListener; }
  public final NtvLandingPage getNtvLandingPageDelegate() { return ntvLandingPageDelegate; }
  public final void setNtvLandingPageDelegate(NtvLandingPage landingPage) { ntvLandingPageDelegate = landingPage; }
  public final String getPageSource() { return pageSource; }
  public final void setPageSource(String pageSource) { this.pageSource = pageSource; }

  public void registerNativeAd(NtvNativeAdView template) {
    adTemplates.put(NtvAdData.NtvAdType.NATIVE, template);
  }

  public void registerVideoAd(NtvNativeVideo template) {
    adTemplates.put(NtvAdData.NtvAdType.IN_FEED_VIDEO, template);
    adTemplates.put(NtvAdData.NtvAdType.IN_FEED_AUTO_PLAY_VIDEO, template);
  }

  public void registerStandardDisplayAd(NtvStandardDisplay template) {
    adTemplates.put(NtvAdData.NtvAdType.STANDARD_DISPLAY, template);
  }

  /**
   * A tap on an ad's "more" mark: the template (or landing page) opens the ad-free offer, with the
   * section and the kind of ad as page source.
   */
  public static void handleClick(Activity activity, View view, String section, String type,
      GlowNtvBaseInterface template) {
    template.openAdFree(activity, section, type);
  }

  public static void trackClick(Activity activity, View view, String section, String type,
      GlowNtvBaseInterface template) {
    handleClick(activity, view, section, type, template);
  }
}
