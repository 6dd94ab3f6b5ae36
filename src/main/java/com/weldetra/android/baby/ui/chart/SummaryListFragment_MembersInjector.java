/*
 * Wires six dependencies into a SummaryListFragment: context, babyInfoDataManager,
 * datePickerHelper, localPrefs, babyLogHelper and localClient, in that order. The constructor
 * takes the providers and keeps them as final fields. Nothing is resolved until injectMembers,
 * which first throws NullPointerException on a null fragment.
 */
package com.weldetra.android.baby.ui.chart;

import android.content.Context;

import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper;
import com.weldetra.android.baby.ui.dailyLog.DatePickerHelper;
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SummaryListFragment_MembersInjector implements MembersInjector<SummaryListFragment> {
  public final Provider<Context> contextProvider;

  public final Provider<BabyInfoDataManager> babyInfoDataManagerProvider;

  public final Provider<DatePickerHelper> datePickerHelperProvider;

  public final Provider<LocalPrefs> localPrefsProvider;

  public final Provider<BabyLogHelper> babyLogHelperProvider;

  public final Provider<LocalClient> localClientProvider;

  /**
   * Every parameter has a different type, so a caller passing providers in the wrong order gets a
   * compile error rather than a fragment with mixed-up fields.
   */
  public SummaryListFragment_MembersInjector(Provider<Context> contextProvider,
      Provider<BabyInfoDataManager> babyInfoDataManagerProvider,
      Provider<DatePickerHelper> datePickerHelperProvider,
      Provider<LocalPrefs> localPrefsProvider,
      Provider<BabyLogHelper> babyLogHelperProvider,
      Provider<LocalClient> localClientProvider) {
    this.contextProvider = contextProvider;
    this.babyInfoDataManagerProvider = babyInfoDataManagerProvider;
    this.datePickerHelperProvider = datePickerHelperProvider;
    this.localPrefsProvider = localPrefsProvider;
    this.babyLogHelperProvider = babyLogHelperProvider;
    this.localClientProvider = localClientProvider;
  }

  @Override
  public void injectMembers(SummaryListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
    // Each field is simply overwritten, so calling injectMembers twice replaces the earlier values
    // with whatever the providers return then.
    instance.babyInfoDataManager = babyInfoDataManagerProvider.get();
    instance.datePickerHelper = datePickerHelperProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    instance.babyLogHelper = babyLogHelperProvider.get();
    instance.localClient = localClientProvider.get();
  }
}
