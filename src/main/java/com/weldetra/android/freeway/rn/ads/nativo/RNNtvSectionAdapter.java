package com.weldetra.android.freeway.rn.ads.nativo;

import android.app.Activity;
import android.view.ViewGroup;

import com.weldetra.android.ads.nativo.views.NtvLandingPage;

import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvcore.NtvSectionAdapter;

/**
 * One Nativo section loaded for the ad at index of a feed: the result goes to the callback, which
 * shows the ad or collapses its row.
 */
public class RNNtvSectionAdapter implements NtvSectionAdapter {
  /** The feed row that shows the section's ad. */
  public interface AdsLoadCallback {
    void showAds(String sectionName, int index, NtvAdData ntvAdData);

    void onAdsLoadFailed(int index, String sectionName);
  }

  public final Activity activity;
  public final int index;
  public final ViewGroup container;
  public final NtvLandingPage landingPage;
  public final AdsLoadCallback callback;

  public RNNtvSectionAdapter(Activity activity, int index, ViewGroup container,
      NtvLandingPage landingPage, AdsLoadCallback callback) {
    this.activity = activity;
    this.index = index;
    this.container = container;
    this.landingPage = landingPage;
    this.callback = callback;
  }

  /** The ad was had but could not be placed into the feed. */
  public void onAdPlacementFailed(String sectionName) {
    callback.onAdsLoadFailed(index, sectionName);
  }

  @Override
  public void b(String placementName, NtvAdData ntvAdData) {
    callback.showAds(placementName, index, ntvAdData);
  }

  @Override
  public void a(int errorCode, String errorMessage) {
    callback.onAdsLoadFailed(index, null);
  }

  @Override
  public void d(String placementName, String adTemplate) {
  }

  @Override
  public void c(String sectionName) {
    callback.onAdsLoadFailed(index, sectionName);
  }
}
