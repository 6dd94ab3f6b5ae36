/*
 * Supplies GrowthLogHelper instances built from an application Context and the database model,
 * both taken from providers.
 */
package com.weldetra.android.baby.logic;

import android.content.Context;

import com.weldetra.android.baby.db.DbModel;
import com.weldetra.android.baby.di.AppModule_ApplicationContextFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GrowthLogHelper_Factory implements Factory<GrowthLogHelper> {
  public final Provider<Context> contextProvider;

  public final Provider<DbModel> dbModelProvider;

  public GrowthLogHelper_Factory(AppModule_ApplicationContextFactory contextProvider,
      Provider<DbModel> dbModelProvider) {
    this.contextProvider = contextProvider;
    this.dbModelProvider = dbModelProvider;
  }

  @Override
  public final GrowthLogHelper get() {
    // No caching: a new helper is created, and both providers are queried, on every call.
    return new GrowthLogHelper(contextProvider.get(), dbModelProvider.get());
  }
}
