/*
 * Builds a BabyDFPAdsPresenter on each get() call. The DFPAdsManager from its provider goes into
 * the constructor, and the members injector then runs on the new presenter. Each call therefore
 * yields a separate presenter, and its constructor has finished before field injection starts.
 */
package com.weldetra.android.baby.ui.home;

import com.weldetra.android.baby.logic.DFPAdsManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BabyDFPAdsPresenter_Factory implements Factory<BabyDFPAdsPresenter> {
  public final MembersInjector<BabyDFPAdsPresenter> membersInjector;

  public final Provider<DFPAdsManager> dfpAdsManagerProvider;

  public BabyDFPAdsPresenter_Factory(MembersInjector<BabyDFPAdsPresenter> membersInjector, Provider<DFPAdsManager> dfpAdsManagerProvider) {  
    this.membersInjector = membersInjector;
    this.dfpAdsManagerProvider = dfpAdsManagerProvider;
  }

  @Override
  public BabyDFPAdsPresenter get() {  
    BabyDFPAdsPresenter presenter = new BabyDFPAdsPresenter(dfpAdsManagerProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }
}
