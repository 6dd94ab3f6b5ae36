/*
 * Builds a new InsightGlowDataDbHelper from the application Context on each get; the module is
 * stored but unused.
 */
package com.weldetra.android.baby.di;

import android.content.Context;

import com.weldetra.android.baby.db.InsightGlowDataDbHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideInsightGlowDataDbHelperFactory implements
    Factory<InsightGlowDataDbHelper> {
  public final AppModule module;

  public final Provider<Context> contextProvider;

  /**
   * Takes the concrete ApplicationContextFactory, so the helper receives the Application rather
   * than an activity Context.
   */
  public AppModule_ProvideInsightGlowDataDbHelperFactory(AppModule module,
      AppModule_ApplicationContextFactory contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public InsightGlowDataDbHelper get() {
    Context context = contextProvider.get();
    return new InsightGlowDataDbHelper(context);
  }
}
