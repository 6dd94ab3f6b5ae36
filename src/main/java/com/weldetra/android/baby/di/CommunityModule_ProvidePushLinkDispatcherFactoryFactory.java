package com.weldetra.android.baby.di;

import dagger.internal.Factory;

public final class CommunityModule_ProvidePushLinkDispatcherFactoryFactory
    implements Factory {
  public final CommunityModule module;

  public CommunityModule_ProvidePushLinkDispatcherFactoryFactory(CommunityModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    // Each get() call returns a new BabyPushLinkDispatcherFactory instance; nothing is cached.
    return new BabyPushLinkDispatcherFactory();
  }
}
