package com.weldetra.android.baby.di;

import dagger.internal.Factory;

public final class CommunityModule_ProvideAssistantDelegateFactory
    implements Factory {
  public final CommunityModule module;

  public CommunityModule_ProvideAssistantDelegateFactory(CommunityModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    // Each get() call returns a new BabyAssistantDelegate instance; nothing is cached.
    return new BabyAssistantDelegate();
  }
}
