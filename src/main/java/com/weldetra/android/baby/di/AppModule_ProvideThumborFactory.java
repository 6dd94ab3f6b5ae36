package com.weldetra.android.baby.di;

import com.squareup.pollexor.Thumbor;

import dagger.internal.Factory;

public final class AppModule_ProvideThumborFactory implements Factory<Thumbor> {
  public final AppModule module;

  public AppModule_ProvideThumborFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Thumbor get() {
    return provideThumbor(module);
  }

  public static Thumbor provideThumbor(AppModule instance) {
    // New Thumbor per call, built with no arguments; the module is not consulted.
    return new Thumbor();
  }
}
