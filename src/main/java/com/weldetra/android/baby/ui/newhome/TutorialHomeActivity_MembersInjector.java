/*
 * Injects an existing TutorialHomeActivity with five values, one from each stored provider, in the
 * order the constructor takes them; every injectMembers call fetches all five again and overwrites
 * the fields. It uses the BabyInfoDataManager, LocalPrefs, LocalUserPref and TimeLinePageLoader
 * types like the NewHomeActivity injector, but has no base-class step.
 */
package com.weldetra.android.baby.ui.newhome;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager;
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TutorialHomeActivity_MembersInjector
    implements MembersInjector<TutorialHomeActivity> {
  public final Provider<BabyInfoDataManager> babyInfoDataManagerProvider;
  public final Provider<LocalPrefs> localPrefsProvider;
  public final Provider<LocalUserPref> localUserPrefProvider;
  public final Provider<TimeLinePageLoader> timeLinePageLoaderProvider;
  public final Provider<BabyReader> babyReaderProvider;

  public TutorialHomeActivity_MembersInjector(
      Provider<BabyInfoDataManager> babyInfoDataManagerProvider,
      Provider<LocalPrefs> localPrefsProvider,
      Provider<LocalUserPref> localUserPrefProvider,
      Provider<TimeLinePageLoader> timeLinePageLoaderProvider,
      Provider<BabyReader> babyReaderProvider) {
    this.babyInfoDataManagerProvider = babyInfoDataManagerProvider;
    this.localPrefsProvider = localPrefsProvider;
    this.localUserPrefProvider = localUserPrefProvider;
    this.timeLinePageLoaderProvider = timeLinePageLoaderProvider;
    this.babyReaderProvider = babyReaderProvider;
  }

  @Override
  public void injectMembers(TutorialHomeActivity instance) {
    if (instance == null) {
      // A null activity is rejected before any provider runs.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.babyInfoDataManager = babyInfoDataManagerProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    // Assignments are sequential, so a provider throwing here or below leaves babyInfoDataManager
    // and localPrefs set and the remaining fields unchanged.
    instance.localUserPref = localUserPrefProvider.get();
    instance.timeLinePageLoader = timeLinePageLoaderProvider.get();
    instance.babyReader = babyReaderProvider.get();
  }
}
