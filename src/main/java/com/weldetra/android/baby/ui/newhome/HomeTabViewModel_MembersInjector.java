/*
 * Sets babyInfoDataManger and insightHelper on an existing HomeTabViewModel from two providers,
 * fetching fresh values on each injectMembers call.
 */
package com.weldetra.android.baby.ui.newhome;

import com.weldetra.android.baby.logic.insight.InsightHelper;
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeTabViewModel_MembersInjector implements MembersInjector<HomeTabViewModel> {
  public final Provider<BabyInfoDataManager> babyInfoDataManagerProvider;
  public final Provider<InsightHelper> insightHelperProvider;

  public HomeTabViewModel_MembersInjector(
      Provider<BabyInfoDataManager> babyInfoDataManagerProvider,
      Provider<InsightHelper> insightHelperProvider) {
    this.babyInfoDataManagerProvider = babyInfoDataManagerProvider;
    this.insightHelperProvider = insightHelperProvider;
  }

  @Override
  public void injectMembers(HomeTabViewModel instance) {
    if (instance == null) {
      // A null view model is refused before either provider is called.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.babyInfoDataManger = babyInfoDataManagerProvider.get();
    // Set only after babyInfoDataManger, so a throw from the first provider leaves insightHelper
    // unset.
    instance.insightHelper = insightHelperProvider.get();
  }
}
