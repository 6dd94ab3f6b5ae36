package com.weldetra.android.baby.di;

import dagger.internal.Factory;

public final class FreewayModule_ProvideMeditationImplFactory
    implements Factory {
  public final FreewayModule module;

  public FreewayModule_ProvideMeditationImplFactory(FreewayModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    // Each get() call returns a new FreewayMeditation instance; nothing is cached.
    return new FreewayMeditation();
  }
}
