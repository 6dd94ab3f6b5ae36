/*
 * Gives an AlcPricingTransparentActivity its PackManager by calling the single provider's get()
 * when injectMembers runs.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.sticker.PackManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlcPricingTransparentActivity_MembersInjector implements MembersInjector {
  public final Provider<PackManager> packManagerProvider;

  public AlcPricingTransparentActivity_MembersInjector(Provider<PackManager> packManagerProvider) {
    this.packManagerProvider = packManagerProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    AlcPricingTransparentActivity activity = (AlcPricingTransparentActivity) instance;
    if (activity == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    // get() runs on every injection. Injecting the same activity again replaces packManager with
    // whatever the provider returns at that moment.
    activity.packManager = packManagerProvider.get();
  }

}
