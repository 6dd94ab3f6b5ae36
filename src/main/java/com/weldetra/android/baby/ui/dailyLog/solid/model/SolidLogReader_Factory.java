/*
 * Builds SolidLogReader instances for Dagger. Each get() combines a baby reader, a solid menu
 * factory and a Gson instance taken from the stored providers.
 */
package com.weldetra.android.baby.ui.dailyLog.solid.model;

import com.weldetra.android.baby.di.CommunityModule_ProvideGsonFactory;
import com.weldetra.android.baby.logic.BabyReader;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SolidLogReader_Factory implements Factory<SolidLogReader> {
  public final Provider<BabyReader> babyReaderProvider;

  public final Provider<SolidMenuFactory> solidMenuFactoryProvider;

  public final Provider<Gson> gsonProvider;

  /**
   * Gson must come from CommunityModule_ProvideGsonFactory, while the other two dependencies
   * accept any Provider.
   */
  public SolidLogReader_Factory(Provider<BabyReader> babyReaderProvider,
      Provider<SolidMenuFactory> solidMenuFactoryProvider, CommunityModule_ProvideGsonFactory gsonProvider) {
    this.babyReaderProvider = babyReaderProvider;
    this.solidMenuFactoryProvider = solidMenuFactoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SolidLogReader get() {
    return new SolidLogReader(babyReaderProvider.get(), solidMenuFactoryProvider.get(), gsonProvider.get());
  }
}
