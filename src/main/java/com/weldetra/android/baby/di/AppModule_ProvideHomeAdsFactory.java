package com.weldetra.android.baby.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Raw Factory with no type argument; get() never returns a value.
 */
public final class AppModule_ProvideHomeAdsFactory implements Factory {
  public final AppModule module;

  public AppModule_ProvideHomeAdsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // The provided value is always null, so the check throws.
    Preconditions.checkNotNullFromProvides(null);
    throw null;
  }
}
