/*
 * Builds a new TimerRecordsManager around the application Context on every get; nothing is cached
 * here.
 */
package com.weldetra.android.baby.di;

import android.content.Context;

import com.weldetra.android.baby.service.TimerRecordsManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideTimerRecordsManagerFactory implements
    Factory<TimerRecordsManager> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  /**
   * Bound to the ApplicationContextFactory, so the Context is the Application, which outlives any
   * activity.
   */
  public AppModule_ProvideTimerRecordsManagerFactory(AppModule module,
      AppModule_ApplicationContextFactory contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TimerRecordsManager get() {
    Context context = contextProvider.get();
    return new TimerRecordsManager(context);
  }
}
