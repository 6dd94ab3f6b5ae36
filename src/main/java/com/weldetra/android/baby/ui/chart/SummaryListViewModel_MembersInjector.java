/*
 * Populates a SummaryListViewModel's timeLinePageLoader, localUserPref and babyInfoDataManager
 * fields from three providers held since construction. It fills them in that order on each
 * injectMembers call, after a null check that throws NullPointerException.
 */
package com.weldetra.android.baby.ui.chart;

import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager;
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SummaryListViewModel_MembersInjector implements MembersInjector<SummaryListViewModel> {
  public final Provider<TimeLinePageLoader> timeLinePageLoaderProvider;

  public final Provider<LocalUserPref> localUserPrefProvider;

  public final Provider<BabyInfoDataManager> babyInfoDataManagerProvider;

  /**
   * The constructor only stores the providers, so building this injector resolves none of them;
   * their objects are created or looked up when injectMembers runs.
   */
  public SummaryListViewModel_MembersInjector(
      Provider<TimeLinePageLoader> timeLinePageLoaderProvider,
      Provider<LocalUserPref> localUserPrefProvider,
      Provider<BabyInfoDataManager> babyInfoDataManagerProvider) {
    this.timeLinePageLoaderProvider = timeLinePageLoaderProvider;
    this.localUserPrefProvider = localUserPrefProvider;
    this.babyInfoDataManagerProvider = babyInfoDataManagerProvider;
  }

  @Override
  public void injectMembers(SummaryListViewModel instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If the loader provider throws, neither of the other two fields is set.
    instance.timeLinePageLoader = timeLinePageLoaderProvider.get();
    instance.localUserPref = localUserPrefProvider.get();
    instance.babyInfoDataManager = babyInfoDataManagerProvider.get();
  }
}
