/*
 * Populates a GrowthChartFragment's context, babyReader and growthLogHelper fields from providers,
 * asking them in that order, and also calls the local client provider without storing its result.
 * The constructor only stores the four providers; resolution waits for injectMembers, which first
 * rejects a null fragment with NullPointerException.
 */
package com.weldetra.android.baby.ui.chart;

import android.content.Context;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.GrowthLogHelper;
import com.weldetra.android.baby.logic.LocalClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GrowthChartFragment_MembersInjector implements MembersInjector<GrowthChartFragment> {
  public final Provider<Context> contextProvider;

  public final Provider<BabyReader> babyReaderProvider;

  public final Provider<GrowthLogHelper> growthLogHelperProvider;

  public final Provider<LocalClient> localClientProvider;

  public GrowthChartFragment_MembersInjector(Provider<Context> contextProvider,
      Provider<BabyReader> babyReaderProvider,
      Provider<GrowthLogHelper> growthLogHelperProvider,
      Provider<LocalClient> localClientProvider) {
    this.contextProvider = contextProvider;
    this.babyReaderProvider = babyReaderProvider;
    this.growthLogHelperProvider = growthLogHelperProvider;
    this.localClientProvider = localClientProvider;
  }

  @Override
  public void injectMembers(GrowthChartFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The context provider's value lands in a field named context; which kind of Context it is
    // depends on the binding behind the provider.
    instance.context = contextProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.growthLogHelper = growthLogHelperProvider.get();
    // The local client is requested but not kept on the fragment.
    localClientProvider.get();
  }
}
