/*
 * Dagger factory that builds a new InsightsPrefs on every get() call, using the application
 * Context from the stored provider.
 */
package com.weldetra.android.baby.pref;

import android.content.Context;

import com.weldetra.android.baby.di.AppModule_ApplicationContextFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InsightsPrefs_Factory implements Factory {
  public final Provider<Context> contextProvider;

  public InsightsPrefs_Factory(AppModule_ApplicationContextFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    return new InsightsPrefs(contextProvider.get());
  }
}
