/*
 * Dagger factory that builds a new BabyLogHelper on each get() call, passing the Context supplied
 * by the application-context provider.
 */
package com.weldetra.android.baby.ui.dailyLog;

import android.content.Context;

import com.weldetra.android.baby.di.AppModule_ApplicationContextFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BabyLogHelper_Factory implements Factory {
  public final Provider<Context> contextProvider;

  public BabyLogHelper_Factory(AppModule_ApplicationContextFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    return new BabyLogHelper(contextProvider.get());
  }
}
