/*
 * Dagger Factory that builds a DailyArticleDataManager from a UserAPI and a BabyInfoDataManager.
 */
package com.weldetra.android.baby.ui.newhome.datamanager;

import com.weldetra.android.baby.di.AppModule_ProvideUserAPIFactory;
import com.weldetra.android.baby.rest.UserAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DailyArticleDataManager_Factory implements Factory<DailyArticleDataManager> {
  public final Provider<UserAPI> userApiProvider;

  public final Provider<BabyInfoDataManager> babyInfoDataManagerProvider;

  /**
   * The UserAPI source is fixed to AppModule's factory type but stored as a plain Provider.
   */
  public DailyArticleDataManager_Factory(
      AppModule_ProvideUserAPIFactory userApiProvider,
      Provider<BabyInfoDataManager> babyInfoDataManagerProvider) {
    this.userApiProvider = userApiProvider;
    this.babyInfoDataManagerProvider = babyInfoDataManagerProvider;
  }

  @Override
  public DailyArticleDataManager get() {
    // Every get builds a new manager, pulling both dependencies from their providers at that
    // moment.
    return new DailyArticleDataManager(userApiProvider.get(), babyInfoDataManagerProvider.get());
  }
}
