package com.weldetra.android.baby.di;

import com.squareup.pollexor.Thumbor;
import com.weldetra.android.prime.community.di.BuildInfo;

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
    // New Thumbor per call, without a signing key; the module is not consulted.
    return Thumbor.create(BuildInfo.url("https://thumbor.example/"));
  }
}
