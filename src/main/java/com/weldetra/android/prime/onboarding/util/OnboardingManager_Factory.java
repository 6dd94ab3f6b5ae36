/*
 * Dagger-style provider that builds a new OnboardingManager on each get, using a store taken from
 * the injected store provider.
 */
package com.weldetra.android.prime.onboarding.util;

import javax.inject.Provider;

public final class OnboardingManager_Factory implements Provider {
  public final Provider<OnboardingStore> onboardingStoreProvider;

  public OnboardingManager_Factory(Provider<OnboardingStore> onboardingStoreProvider) {
    this.onboardingStoreProvider = onboardingStoreProvider;
  }

  @Override
  public final Object get() {
    // A new instance on every call; no caching is done here.
    return new OnboardingManager(onboardingStoreProvider.get());
  }
}
