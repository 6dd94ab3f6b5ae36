/*
 * Dagger factory that makes a new MilestoneConfig from the provided Context on every get() call.
 * Each instance keeps its own WeakReference cache of the parsed stages.
 */
package com.weldetra.android.baby.file;

import android.content.Context;

import com.weldetra.android.baby.di.AppModule_ApplicationContextFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MilestoneConfig_Factory implements Factory<MilestoneConfig> {
  public final Provider<Context> contextProvider;

  public MilestoneConfig_Factory(AppModule_ApplicationContextFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public final MilestoneConfig get() {
    return new MilestoneConfig(contextProvider.get());
  }
}
