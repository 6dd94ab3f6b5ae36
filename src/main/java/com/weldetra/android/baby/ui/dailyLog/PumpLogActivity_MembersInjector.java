/*
 * Injects a PumpLogActivity with five dependencies: local prefs, user preference, client, log
 * helper and reader. The constructor only stores the providers without calling them, so no
 * dependency is built until injectMembers runs.
 */
package com.weldetra.android.baby.ui.dailyLog;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.storage.pref.LocalUserPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PumpLogActivity_MembersInjector implements MembersInjector<PumpLogActivity> {
  public final Provider<LocalPrefs> localPrefs;
  public final Provider<LocalUserPref> localUserPref;
  public final Provider<LocalClient> localClient;
  public final Provider<BabyLogHelper> babyLogHelper;
  public final Provider<BabyReader> babyReader;

  public PumpLogActivity_MembersInjector(Provider<LocalPrefs> localPrefs,
      Provider<LocalUserPref> localUserPref, Provider<LocalClient> localClient,
      Provider<BabyLogHelper> babyLogHelper, Provider<BabyReader> babyReader) {
    this.localPrefs = localPrefs;
    this.localUserPref = localUserPref;
    this.localClient = localClient;
    this.babyLogHelper = babyLogHelper;
    this.babyReader = babyReader;
  }

  @Override
  public void injectMembers(PumpLogActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // LocalPrefs and LocalUserPref are both set, in that order, each from its own provider.
    instance.localPrefs = localPrefs.get();
    instance.localUserPref = localUserPref.get();
    instance.localClient = localClient.get();
    instance.babyLogHelper = babyLogHelper.get();
    instance.babyReader = babyReader.get();
  }
}
