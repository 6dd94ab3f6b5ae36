/*
 * Builds a GrowthDataListViewModel for Dagger: the constructor only stores the four providers, and
 * each get call fetches the Application, GrowthLogHelper, LocalPrefs and BabyPref from them to
 * build a new view model.
 */
package com.weldetra.android.baby.ui.growth;

import android.app.Application;

import com.weldetra.android.baby.di.AppModule_ApplicationFactory;
import com.weldetra.android.baby.logic.GrowthLogHelper;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.storage.pref.BabyPref;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GrowthDataListViewModel_Factory implements Factory<GrowthDataListViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<GrowthLogHelper> growthLogHelperProvider;

  public final Provider<LocalPrefs> localPrefsProvider;

  public final Provider<BabyPref> babyPrefProvider;

  /**
   * The application argument is the concrete AppModule_ApplicationFactory, which is stored as a
   * Provider<Application>.
   */
  public GrowthDataListViewModel_Factory(final AppModule_ApplicationFactory applicationProvider,
      final Provider<GrowthLogHelper> growthLogHelperProvider,
      final Provider<LocalPrefs> localPrefsProvider, final Provider<BabyPref> babyPrefProvider) {
    this.applicationProvider = applicationProvider;
    this.growthLogHelperProvider = growthLogHelperProvider;
    this.localPrefsProvider = localPrefsProvider;
    this.babyPrefProvider = babyPrefProvider;
  }

  @Override
  public final GrowthDataListViewModel get() {
    // The providers are read here rather than in the constructor, so values are looked up each
    // time a view model is requested.
    return new GrowthDataListViewModel(applicationProvider.get(), growthLogHelperProvider.get(),
        localPrefsProvider.get(), babyPrefProvider.get());
  }
}
