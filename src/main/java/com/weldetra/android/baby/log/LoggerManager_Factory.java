/*
 * Builds LoggerManager objects from a Context, the database model and a LogAPI, each held as a
 * provider.
 */
package com.weldetra.android.baby.log;

import android.content.Context;

import com.weldetra.android.baby.db.DbModel;
import com.weldetra.android.baby.di.AppModule_ProvideLogAPIFactory;
import com.weldetra.android.baby.rest.LogAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoggerManager_Factory implements Factory<LoggerManager> {
  public final Provider<Context> contextProvider;

  public final Provider<DbModel> dbModelProvider;

  public final Provider<LogAPI> logApiProvider;

  public LoggerManager_Factory(Provider<Context> contextProvider,
      Provider<DbModel> dbModelProvider, AppModule_ProvideLogAPIFactory logApiProvider) {
    this.contextProvider = contextProvider;
    this.dbModelProvider = dbModelProvider;
    this.logApiProvider = logApiProvider;
  }

  @Override
  public final LoggerManager get() {
    // A new LoggerManager per call; since its constructor reads package info and the device id,
    // each get() repeats that work and can throw if the package lookup fails.
    return new LoggerManager(contextProvider.get(), dbModelProvider.get(), logApiProvider.get());
  }
}
