/*
 * Dagger factory that creates a new InsightHelper on every get() call. It passes the constructor a
 * Context, DbModel, LocalClient and InsightsPrefs, taken from the four stored providers in that
 * order.
 */
package com.weldetra.android.baby.logic.insight;

import android.content.Context;

import com.weldetra.android.baby.db.DbModel;
import com.weldetra.android.baby.di.AppModule_ApplicationContextFactory;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.LocalClient_Factory;
import com.weldetra.android.baby.pref.InsightsPrefs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InsightHelper_Factory implements Factory {
  public final Provider<Context> contextProvider;

  public final Provider<DbModel> dbModelProvider;

  public final Provider<LocalClient> localClientProvider;

  public final Provider<InsightsPrefs> insightsPrefsProvider;

  /**
   * The context and local-client providers are typed as concrete factories, and the other two are
   * raw Provider values. All four are stored unchanged, and none is resolved until get().
   */
  public InsightHelper_Factory(AppModule_ApplicationContextFactory contextProvider,
      Provider dbModelProvider, LocalClient_Factory localClientProvider,
      Provider insightsPrefsProvider) {
    this.contextProvider = contextProvider;
    this.dbModelProvider = dbModelProvider;
    this.localClientProvider = localClientProvider;
    this.insightsPrefsProvider = insightsPrefsProvider;
  }

  @Override
  public final Object get() {
    // Calls each provider's get() on every invocation. Whether a dependency is shared or fresh
    // therefore depends on that provider, not on this factory.
    return new InsightHelper(contextProvider.get(), dbModelProvider.get(),
        localClientProvider.get(), insightsPrefsProvider.get());
  }
}
