/*
 * Provides BabyReader instances built from an application Context, the database model and the
 * milestone configuration, each taken from its provider.
 */
package com.weldetra.android.baby.logic;

import android.content.Context;

import com.weldetra.android.baby.db.DbModel;
import com.weldetra.android.baby.di.AppModule_ApplicationContextFactory;
import com.weldetra.android.baby.file.MilestoneConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BabyReader_Factory implements Factory<BabyReader> {
  public final Provider<Context> contextProvider;

  public final Provider<DbModel> dbModelProvider;

  public final Provider<MilestoneConfig> milestoneConfigProvider;

  public BabyReader_Factory(AppModule_ApplicationContextFactory contextProvider, Provider<DbModel> dbModelProvider,
      Provider<MilestoneConfig> milestoneConfigProvider) {
    this.contextProvider = contextProvider;
    this.dbModelProvider = dbModelProvider;
    this.milestoneConfigProvider = milestoneConfigProvider;
  }

  @Override
  public final BabyReader get() {
    // Providers are queried on every call, in the order context, database, milestone config, and
    // the resulting BabyReader is never cached by this factory.
    return new BabyReader(contextProvider.get(), dbModelProvider.get(), milestoneConfigProvider.get());
  }
}
