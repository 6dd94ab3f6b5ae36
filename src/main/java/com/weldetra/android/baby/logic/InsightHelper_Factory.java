/*
 * Dagger factory that builds a new InsightHelper on each get() from the context, database model,
 * local client and insight cache providers.
 */
package com.weldetra.android.baby.logic;

import android.content.Context;

import com.weldetra.android.baby.db.DbModel;

import dagger.internal.Factory;

public final class InsightHelper_Factory implements Factory<InsightHelper> {
  public final javax.inject.Provider<Context> contextProvider;

  public final javax.inject.Provider<DbModel> dbModelProvider;

  public final javax.inject.Provider<LocalClient> localClientProvider;

  public final javax.inject.Provider<InsightCache> insightCacheProvider;

  public InsightHelper_Factory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<DbModel> dbModelProvider,
      javax.inject.Provider<LocalClient> localClientProvider,
      javax.inject.Provider<InsightCache> insightCacheProvider) {
    this.contextProvider = contextProvider;
    this.dbModelProvider = dbModelProvider;
    this.localClientProvider = localClientProvider;
    this.insightCacheProvider = insightCacheProvider;
  }

  @Override
  public InsightHelper get() {
    // All four providers are called on every get(), so whether helpers share a DbModel,
    // LocalClient or InsightCache depends on how those bindings are scoped.
    return new InsightHelper(contextProvider.get(), dbModelProvider.get(), localClientProvider.get(), insightCacheProvider.get());
  }
}
