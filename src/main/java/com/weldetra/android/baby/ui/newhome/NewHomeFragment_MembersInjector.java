/*
 * Fills babyInfoDataManager, localPrefs and thumbor on an existing NewHomeFragment, calling all
 * four held providers in order each time injectMembers runs.
 */
package com.weldetra.android.baby.ui.newhome;

import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.pref.SyncPrefs;
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager;
import com.squareup.pollexor.Thumbor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewHomeFragment_MembersInjector
    implements MembersInjector<NewHomeFragment> {
  public final Provider<BabyInfoDataManager> babyInfoDataManagerProvider;
  public final Provider<LocalPrefs> localPrefsProvider;
  public final Provider<SyncPrefs> syncPrefsProvider;
  public final Provider<Thumbor> thumborProvider;

  public NewHomeFragment_MembersInjector(
      Provider<BabyInfoDataManager> babyInfoDataManagerProvider,
      Provider<LocalPrefs> localPrefsProvider,
      Provider<SyncPrefs> syncPrefsProvider,
      Provider<Thumbor> thumborProvider) {
    this.babyInfoDataManagerProvider = babyInfoDataManagerProvider;
    this.localPrefsProvider = localPrefsProvider;
    this.syncPrefsProvider = syncPrefsProvider;
    this.thumborProvider = thumborProvider;
  }

  @Override
  public void injectMembers(NewHomeFragment instance) {
    if (instance == null) {
      // A null fragment is rejected before any of the four providers is called.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.babyInfoDataManager = babyInfoDataManagerProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    // Requested but not assigned to any field.
    syncPrefsProvider.get();
    // thumbor is set last, after the SyncPrefs provider call, so a throw from any of the three
    // earlier calls leaves it unset while already assigned fields keep their values.
    instance.thumbor = thumborProvider.get();
  }
}
