/*
 * Fills the injected helper and preference fields of a GrowthDataListViewModel from three
 * providers supplied at construction. injectMembers calls get() on each provider once per call.
 * Whether view models share the same helper or preference objects therefore depends on how those
 * providers are scoped. A null target throws NullPointerException before any provider is touched.
 */
package com.weldetra.android.baby.ui.growth;

import com.weldetra.android.baby.logic.GrowthLogHelper;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.storage.pref.BabyPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GrowthDataListViewModel_MembersInjector implements MembersInjector<GrowthDataListViewModel> {
  public final Provider<GrowthLogHelper> logHelperProvider;
  public final Provider<LocalPrefs> localPrefsProvider;
  public final Provider<BabyPref> babyPrefProvider;

  public GrowthDataListViewModel_MembersInjector(Provider<GrowthLogHelper> logHelperProvider, Provider<LocalPrefs> localPrefsProvider, Provider<BabyPref> babyPrefProvider) {
    this.logHelperProvider = logHelperProvider;
    this.localPrefsProvider = localPrefsProvider;
    this.babyPrefProvider = babyPrefProvider;
  }

  @Override
  public void injectMembers(GrowthDataListViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.logHelper = logHelperProvider.get();
      instance.localPrefs = localPrefsProvider.get();
      instance.babyPref = babyPrefProvider.get();
    }
  }
}
