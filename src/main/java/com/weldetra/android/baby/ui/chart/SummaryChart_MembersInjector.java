/*
 * Gives a SummaryChart its six dependencies: context, baby reader, local prefs, local user pref,
 * local client and memory config, each fetched once per injectMembers call in that order. The
 * constructor only keeps the providers. A null chart raises NullPointerException before any
 * provider runs.
 */
package com.weldetra.android.baby.ui.chart;

import android.content.Context;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.MemoryConfig;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.storage.pref.LocalUserPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SummaryChart_MembersInjector implements MembersInjector<SummaryChart> {
  public final Provider<Context> contextProvider;

  public final Provider<BabyReader> babyReaderProvider;

  public final Provider<LocalPrefs> localPrefsProvider;

  public final Provider<LocalUserPref> localUserPrefProvider;

  public final Provider<LocalClient> localClientProvider;

  public final Provider<MemoryConfig> memoryConfigProvider;

  public SummaryChart_MembersInjector(Provider<Context> contextProvider,
      Provider<BabyReader> babyReaderProvider,
      Provider<LocalPrefs> localPrefsProvider,
      Provider<LocalUserPref> localUserPrefProvider,
      Provider<LocalClient> localClientProvider,
      Provider<MemoryConfig> memoryConfigProvider) {
    this.contextProvider = contextProvider;
    this.babyReaderProvider = babyReaderProvider;
    this.localPrefsProvider = localPrefsProvider;
    this.localUserPrefProvider = localUserPrefProvider;
    this.localClientProvider = localClientProvider;
    this.memoryConfigProvider = memoryConfigProvider;
  }

  @Override
  public void injectMembers(SummaryChart instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field names do not all follow the providers: the Context goes into appContext and the
    // LocalUserPref into userPref, so a search by provider name will miss those two fields.
    instance.appContext = contextProvider.get();
    instance.babyReader = babyReaderProvider.get();
    // LocalPrefs and LocalUserPref are distinct types from different packages, and both are
    // injected here side by side.
    instance.localPrefs = localPrefsProvider.get();
    instance.userPref = localUserPrefProvider.get();
    instance.localClient = localClientProvider.get();
    instance.memoryConfig = memoryConfigProvider.get();
  }
}
