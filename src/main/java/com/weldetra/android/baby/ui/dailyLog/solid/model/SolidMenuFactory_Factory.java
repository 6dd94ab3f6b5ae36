/*
 * Produces SolidMenuFactory instances for Dagger. Every get() takes the application, a Gson
 * instance and a baby reader from the stored providers and passes them to the constructor in that
 * order.
 */
package com.weldetra.android.baby.ui.dailyLog.solid.model;

import android.app.Application;

import com.weldetra.android.baby.di.AppModule_ApplicationFactory;
import com.weldetra.android.baby.di.CommunityModule_ProvideGsonFactory;
import com.weldetra.android.baby.logic.BabyReader;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SolidMenuFactory_Factory implements Factory<SolidMenuFactory> {
  public final Provider<Application> applicationProvider;

  public final Provider<Gson> gsonProvider;

  public final Provider<BabyReader> babyReaderProvider;

  /**
   * The application and Gson sources are fixed to their concrete module factories; the baby reader
   * may come from any Provider.
   */
  public SolidMenuFactory_Factory(AppModule_ApplicationFactory applicationProvider,
      CommunityModule_ProvideGsonFactory gsonProvider, Provider<BabyReader> babyReaderProvider) {
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
    this.babyReaderProvider = babyReaderProvider;
  }

  @Override
  public SolidMenuFactory get() {
    return new SolidMenuFactory(applicationProvider.get(), gsonProvider.get(), babyReaderProvider.get());
  }
}
