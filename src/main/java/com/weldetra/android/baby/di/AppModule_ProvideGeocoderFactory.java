/*
 * Supplies a Geocoder: each get call takes a Context from contextProvider and passes it to
 * AppModule.provideGeocoder. Nothing is cached here, and a null result makes
 * Preconditions.checkNotNull throw NullPointerException.
 */
package com.weldetra.android.baby.di;

import android.content.Context;
import android.location.Geocoder;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideGeocoderFactory implements Factory {
  public final AppModule module;
  public final Provider<Context> contextProvider;

  public AppModule_ProvideGeocoderFactory(
      AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    Geocoder geocoder = module.provideGeocoder(contextProvider.get());
    Preconditions.checkNotNull(geocoder, "Cannot return null from a non-@Nullable @Provides method");
    return geocoder;
  }
}
