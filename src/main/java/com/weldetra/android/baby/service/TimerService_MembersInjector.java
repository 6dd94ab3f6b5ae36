/*
 * Dagger members injector that fills the prefs, local client, log helper, baby reader and records
 * manager fields of an existing TimerService from providers. Provider calls run in declaration
 * order, from the prefs through to the records manager, within a single injectMembers call.
 */
package com.weldetra.android.baby.service;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper;

import dagger.MembersInjector;

public final class TimerService_MembersInjector implements MembersInjector<TimerService> {
  public final javax.inject.Provider<LocalUserPref> localUserPrefProvider;

  public final javax.inject.Provider<LocalClient> localClientProvider;

  public final javax.inject.Provider<BabyLogHelper> babyLogHelperProvider;

  public final javax.inject.Provider<BabyReader> babyReaderProvider;

  public final javax.inject.Provider<BabyAvatarCache> babyAvatarCacheProvider;

  public final javax.inject.Provider<TimerRecordsManager> timerRecordsManagerProvider;

  public TimerService_MembersInjector(javax.inject.Provider<LocalUserPref> localUserPrefProvider,
      javax.inject.Provider<LocalClient> localClientProvider,
      javax.inject.Provider<BabyLogHelper> babyLogHelperProvider,
      javax.inject.Provider<BabyReader> babyReaderProvider,
      javax.inject.Provider<BabyAvatarCache> babyAvatarCacheProvider,
      javax.inject.Provider<TimerRecordsManager> timerRecordsManagerProvider) {
    this.localUserPrefProvider = localUserPrefProvider;
    this.localClientProvider = localClientProvider;
    this.babyLogHelperProvider = babyLogHelperProvider;
    this.babyReaderProvider = babyReaderProvider;
    this.babyAvatarCacheProvider = babyAvatarCacheProvider;
    this.timerRecordsManagerProvider = timerRecordsManagerProvider;
  }

  @Override
  public void injectMembers(TimerService instance) {
    // A null service fails before any provider is called or any field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned one at a time, so if a provider throws partway, the earlier fields stay
    // set and the later ones stay unset.
    instance.localUserPrefs = localUserPrefProvider.get();
    instance.localClient = localClientProvider.get();
    instance.babyLogHelper = babyLogHelperProvider.get();
    instance.babyReader = babyReaderProvider.get();
    // The avatar cache is obtained but not stored on the service.
    babyAvatarCacheProvider.get();
    instance.recordsManager = timerRecordsManagerProvider.get();
  }
}
