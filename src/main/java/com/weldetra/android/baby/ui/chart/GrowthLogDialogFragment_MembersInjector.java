/*
 * Injects localClient, context and growthLogHelper into a GrowthLogDialogFragment, after first
 * calling the baby reader provider and dropping its value. The providers are taken in constructor
 * order and held unchanged. injectMembers resolves them in that same order on every call and
 * throws NullPointerException for a null fragment before any are touched.
 */
package com.weldetra.android.baby.ui.chart;

import android.content.Context;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.GrowthLogHelper;
import com.weldetra.android.baby.logic.LocalClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GrowthLogDialogFragment_MembersInjector implements MembersInjector<GrowthLogDialogFragment> {
  public final Provider<BabyReader> babyReaderProvider;

  public final Provider<LocalClient> localClientProvider;

  public final Provider<Context> contextProvider;

  public final Provider<GrowthLogHelper> growthLogHelperProvider;

  public GrowthLogDialogFragment_MembersInjector(Provider<BabyReader> babyReaderProvider,
      Provider<LocalClient> localClientProvider,
      Provider<Context> contextProvider,
      Provider<GrowthLogHelper> growthLogHelperProvider) {
    this.babyReaderProvider = babyReaderProvider;
    this.localClientProvider = localClientProvider;
    this.contextProvider = contextProvider;
    this.growthLogHelperProvider = growthLogHelperProvider;
  }

  @Override
  public void injectMembers(GrowthLogDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The baby reader is requested but not kept on the fragment.
    babyReaderProvider.get();
    // The assignments run one by one, so if a provider throws, fields set before it keep their new
    // values and later ones stay as they were.
    instance.localClient = localClientProvider.get();
    instance.context = contextProvider.get();
    instance.growthLogHelper = growthLogHelperProvider.get();
  }
}
