/*
 * Fills the dfpAdsManager field of a DFPAdsCard from a Provider held since construction;
 * injectMembers takes an untyped Object, casts it, rejects null, then assigns one value per call.
 */
package com.weldetra.android.baby.ui.newhome.cards;

import com.weldetra.android.baby.logic.DFPAdsManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DFPAdsCard_MembersInjector implements MembersInjector {
  public final Provider<DFPAdsManager> dfpAdsManagerProvider;

  public DFPAdsCard_MembersInjector(Provider<DFPAdsManager> dfpAdsManagerProvider) {
    this.dfpAdsManagerProvider = dfpAdsManagerProvider;
  }

  @Override
  public void injectMembers(Object o) {
    DFPAdsCard instance = (DFPAdsCard) o;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dfpAdsManager = dfpAdsManagerProvider.get();
  }
}
