/*
 * Assigns growthLogHelper and then localClient on a GrowthActivity from two providers kept since
 * construction. A null activity throws NullPointerException before either provider is called.
 */
package com.weldetra.android.baby.ui.chart;

import com.weldetra.android.baby.logic.GrowthLogHelper;
import com.weldetra.android.baby.logic.LocalClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GrowthActivity_MembersInjector implements MembersInjector<GrowthActivity> {
  public final Provider<GrowthLogHelper> growthLogHelperProvider;

  public final Provider<LocalClient> localClientProvider;

  public GrowthActivity_MembersInjector(Provider<GrowthLogHelper> growthLogHelperProvider,
      Provider<LocalClient> localClientProvider) {
    this.growthLogHelperProvider = growthLogHelperProvider;
    this.localClientProvider = localClientProvider;
  }

  @Override
  public void injectMembers(GrowthActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get afresh, so an activity injected twice holds whatever the providers
    // return on the second pass, shared or new according to their binding.
    instance.growthLogHelper = growthLogHelperProvider.get();
    instance.localClient = localClientProvider.get();
  }
}
