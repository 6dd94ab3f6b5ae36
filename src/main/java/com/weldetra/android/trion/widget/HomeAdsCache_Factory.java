/*
 * A Dagger factory. It keeps the module's home ads provider and builds a new HomeAdsCache around
 * it on every get call.
 */
package com.weldetra.android.trion.widget;

import com.weldetra.android.baby.di.AppModule_ProvideHomeAdsFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Observable;

public final class HomeAdsCache_Factory implements Factory {
  public final Provider<Observable<Object>> adsProvider;

  public HomeAdsCache_Factory(AppModule_ProvideHomeAdsFactory module) {
    this.adsProvider = module;
  }

  @Override
  public final Object get() {
    return new HomeAdsCache(adsProvider);
  }
}
