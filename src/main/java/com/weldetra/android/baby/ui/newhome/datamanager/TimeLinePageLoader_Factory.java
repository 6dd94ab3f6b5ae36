/*
 * Dagger Factory that builds a TimeLinePageLoader from a DbModel and a BabyInfoDataManager, both
 * supplied by providers.
 */
package com.weldetra.android.baby.ui.newhome.datamanager;

import com.weldetra.android.baby.db.DbModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeLinePageLoader_Factory implements Factory<TimeLinePageLoader> {
  public final Provider<DbModel> dbModelProvider;

  public final Provider<BabyInfoDataManager> babyInfoDataManagerProvider;

  public TimeLinePageLoader_Factory(
      Provider<DbModel> dbModelProvider,
      Provider<BabyInfoDataManager> babyInfoDataManagerProvider) {
    this.dbModelProvider = dbModelProvider;
    this.babyInfoDataManagerProvider = babyInfoDataManagerProvider;
  }

  @Override
  public TimeLinePageLoader get() {
    // Each get constructs a new loader. Dependencies are fetched in constructor order, DbModel
    // first.
    return new TimeLinePageLoader(dbModelProvider.get(), babyInfoDataManagerProvider.get());
  }
}
