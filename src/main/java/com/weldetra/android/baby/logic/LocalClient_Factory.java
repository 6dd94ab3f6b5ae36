/*
 * Supplies LocalClient instances to Dagger. The constructor only stores one Provider per
 * dependency, and each get() call asks every provider for a value and hands all eight to a new
 * LocalClient. The stored providers are the only state, and they never change after construction.
 */
package com.weldetra.android.baby.logic;

import android.content.Context;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.db.DbModel;
import com.weldetra.android.baby.service.TimerRecordsManager;
import com.weldetra.android.freeway.premium.RNUserPlanManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalClient_Factory implements Factory<LocalClient> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<LocalUpdater> localUpdaterProvider;

  private final Provider<DbModel> dbModelProvider;

  private final Provider<BabyAccountManager> accountManagerProvider;

  private final Provider<TimerRecordsManager> timerRecordsManagerProvider;

  private final Provider<RNUserPlanManager> rnUserPlanManagerProvider;

  private final Provider<DFPAdsManager> dfpAdsManagerProvider;

  private final Provider<LogConfManager> logConfManagerProvider;

  /**
   * Nothing is asked of the providers here, so no dependency is built until get() runs.
   */
  public LocalClient_Factory(Provider<Context> applicationContextProvider,
      Provider<LocalUpdater> localUpdaterProvider, Provider<DbModel> dbModelProvider,
      Provider<BabyAccountManager> accountManagerProvider,
      Provider<TimerRecordsManager> timerRecordsManagerProvider,
      Provider<RNUserPlanManager> rnUserPlanManagerProvider,
      Provider<DFPAdsManager> dfpAdsManagerProvider,
      Provider<LogConfManager> logConfManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.localUpdaterProvider = localUpdaterProvider;
    this.dbModelProvider = dbModelProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.timerRecordsManagerProvider = timerRecordsManagerProvider;
    this.rnUserPlanManagerProvider = rnUserPlanManagerProvider;
    this.dfpAdsManagerProvider = dfpAdsManagerProvider;
    this.logConfManagerProvider = logConfManagerProvider;
  }

  @Override
  public LocalClient get() {
    // Every call builds a new LocalClient. Whether its dependencies are shared between calls is
    // decided by each provider's own scoping, not by this factory. The arguments go in the same
    // order as the fields above.
    return new LocalClient(applicationContextProvider.get(), localUpdaterProvider.get(),
        dbModelProvider.get(), accountManagerProvider.get(), timerRecordsManagerProvider.get(),
        rnUserPlanManagerProvider.get(), dfpAdsManagerProvider.get(), logConfManagerProvider.get());
  }
}
