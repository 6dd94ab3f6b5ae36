/*
 * Fills the nine injectable fields of a SummaryList from Dagger providers. create wraps the
 * providers in an injector. Each injectMembers call then asks every provider for a value and
 * stores it on the given instance, so whether values are shared between instances depends on how
 * each provider is scoped. The providers sit in final fields and are never replaced, so one
 * injector can serve many SummaryList instances.
 */
package com.weldetra.android.baby.ui.chart;

import android.content.Context;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.MemoryConfig;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.pref.SyncPrefs;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper;
import com.weldetra.android.baby.ui.dailyLog.DatePickerHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SummaryList_MembersInjector implements MembersInjector<SummaryList> {
  /**
   * One provider per injected field of SummaryList; injectMembers reads each of them once per
   * call.
   */
  private final Provider<SyncPrefs> syncPrefsProvider;
  private final Provider<LocalPrefs> localPrefsProvider;
  private final Provider<LocalUserPref> localUserPrefProvider;
  private final Provider<BabyReader> babyReaderProvider;
  private final Provider<DatePickerHelper> datePickerHelperProvider;
  private final Provider<BabyLogHelper> babyLogHelperProvider;
  private final Provider<LocalClient> localClientProvider;
  private final Provider<Context> contextProvider;
  private final Provider<MemoryConfig> memoryConfigProvider;

  /**
   * Private, so an injector is built only through create; each provider is stored as given, and
   * the asserts check for null providers when assertions are enabled.
   */
  private SummaryList_MembersInjector(
      Provider<SyncPrefs> syncPrefsProvider,
      Provider<LocalPrefs> localPrefsProvider,
      Provider<LocalUserPref> localUserPrefProvider,
      Provider<BabyReader> babyReaderProvider,
      Provider<DatePickerHelper> datePickerHelperProvider,
      Provider<BabyLogHelper> babyLogHelperProvider,
      Provider<LocalClient> localClientProvider,
      Provider<Context> contextProvider,
      Provider<MemoryConfig> memoryConfigProvider) {  
    assert syncPrefsProvider != null;
    this.syncPrefsProvider = syncPrefsProvider;
    assert localPrefsProvider != null;
    this.localPrefsProvider = localPrefsProvider;
    assert localUserPrefProvider != null;
    this.localUserPrefProvider = localUserPrefProvider;
    assert babyReaderProvider != null;
    this.babyReaderProvider = babyReaderProvider;
    assert datePickerHelperProvider != null;
    this.datePickerHelperProvider = datePickerHelperProvider;
    assert babyLogHelperProvider != null;
    this.babyLogHelperProvider = babyLogHelperProvider;
    assert localClientProvider != null;
    this.localClientProvider = localClientProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert memoryConfigProvider != null;
    this.memoryConfigProvider = memoryConfigProvider;
  }

  @Override
  public void injectMembers(SummaryList instance) {
    // A null target fails with NullPointerException before any provider is asked for a value, so a
    // bad call triggers no provider work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order; if a provider throws, the fields before it are already
    // set and the later ones keep their previous values.
    instance.syncPrefs = syncPrefsProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    instance.localUserPref = localUserPrefProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.datePickerHelper = datePickerHelperProvider.get();
    instance.babyLogHelper = babyLogHelperProvider.get();
    instance.localClient = localClientProvider.get();
    instance.context = contextProvider.get();
    instance.memoryConfig = memoryConfigProvider.get();
  }

  /**
   * Static entry point for building this injector; the arguments go straight to the private
   * constructor in the same order, so the parameter order must match the field order.
   */
  public static MembersInjector<SummaryList> create(
      Provider<SyncPrefs> syncPrefsProvider,
      Provider<LocalPrefs> localPrefsProvider,
      Provider<LocalUserPref> localUserPrefProvider,
      Provider<BabyReader> babyReaderProvider,
      Provider<DatePickerHelper> datePickerHelperProvider,
      Provider<BabyLogHelper> babyLogHelperProvider,
      Provider<LocalClient> localClientProvider,
      Provider<Context> contextProvider,
      Provider<MemoryConfig> memoryConfigProvider) {
    return new SummaryList_MembersInjector(
        syncPrefsProvider,
        localPrefsProvider,
        localUserPrefProvider,
        babyReaderProvider,
        datePickerHelperProvider,
        babyLogHelperProvider,
        localClientProvider,
        contextProvider,
        memoryConfigProvider);
  }
}
