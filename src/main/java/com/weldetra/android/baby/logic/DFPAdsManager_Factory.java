/*
 * Creates DFPAdsManager objects from a Context, an AdsApi client and the PremiumFeatureManager,
 * all obtained through providers.
 */
package com.weldetra.android.baby.logic;

import android.content.Context;

import com.weldetra.android.ads.rest.AdsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DFPAdsManager_Factory implements Factory<DFPAdsManager> {
  public final Provider<Context> contextProvider;

  public final Provider<AdsApi> adsApiProvider;

  public final Provider<PremiumFeatureManager> premiumFeatureManagerProvider;

  public DFPAdsManager_Factory(Provider<Context> contextProvider, Provider<AdsApi> adsApiProvider,
      Provider<PremiumFeatureManager> premiumFeatureManagerProvider) {
    this.contextProvider = contextProvider;
    this.adsApiProvider = adsApiProvider;
    this.premiumFeatureManagerProvider = premiumFeatureManagerProvider;
  }

  @Override
  public final DFPAdsManager get() {
    // Each get() fetches all three dependencies again and constructs a new manager.
    return new DFPAdsManager(contextProvider.get(), adsApiProvider.get(), premiumFeatureManagerProvider.get());
  }
}
