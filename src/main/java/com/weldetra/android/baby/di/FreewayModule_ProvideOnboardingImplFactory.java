package com.weldetra.android.baby.di;

import javax.inject.Provider;

public final class FreewayModule_ProvideOnboardingImplFactory implements Provider {
  public final FreewayModule module;

  public FreewayModule_ProvideOnboardingImplFactory(FreewayModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return provideOnboardingImpl(module);
  }

  /**
   * The module argument is ignored, and every call returns a new
   * BabyOnboardingImpl with nothing cached.
   */
  public static BabyOnboardingImpl provideOnboardingImpl(FreewayModule instance) {
    return new BabyOnboardingImpl();
  }
}
