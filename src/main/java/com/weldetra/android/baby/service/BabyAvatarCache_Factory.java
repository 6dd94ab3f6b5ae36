/*
 * Dagger factory that builds a BabyAvatarCache around a BabyReader taken from its provider.
 */
package com.weldetra.android.baby.service;

import com.weldetra.android.baby.logic.BabyReader;

import dagger.internal.Factory;

public final class BabyAvatarCache_Factory implements Factory<BabyAvatarCache> {
  public final javax.inject.Provider<BabyReader> babyReaderProvider;

  public BabyAvatarCache_Factory(javax.inject.Provider<BabyReader> babyReaderProvider) {
    this.babyReaderProvider = babyReaderProvider;
  }

  @Override
  public BabyAvatarCache get() {
    // Each get() builds a new cache, so whether one cache is shared depends on the binding's
    // scope.
    BabyAvatarCache instance = new BabyAvatarCache(babyReaderProvider.get());
    return instance;
  }
}
