/*
 * Dagger Factory that builds a MilestoneDataManager from AppModule's application context.
 */
package com.weldetra.android.baby.ui.newhome.datamanager;

import android.content.Context;

import com.weldetra.android.baby.di.AppModule_ApplicationContextFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MilestoneDataManager_Factory implements Factory<MilestoneDataManager> {
  public final Provider<Context> contextProvider;

  public MilestoneDataManager_Factory(AppModule_ApplicationContextFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MilestoneDataManager get() {
    // Nothing is cached: each get returns a new manager around the context the provider returns.
    return new MilestoneDataManager(contextProvider.get());
  }
}
