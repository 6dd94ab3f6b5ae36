/*
 * Injects a FeedingLogActivity with a reader, a user preference and a Context, each read from the
 * providers saved by the constructor. A LocalPrefs provider is also called, but its result is not
 * stored.
 */
package com.weldetra.android.baby.ui.dailyLog;

import android.content.Context;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.storage.pref.LocalUserPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedingLogActivity_MembersInjector implements MembersInjector<FeedingLogActivity> {
  public final Provider<BabyReader> babyReader;
  public final Provider<LocalUserPref> localUserPref;
  public final Provider<LocalPrefs> localPrefs;
  public final Provider<Context> context;

  public FeedingLogActivity_MembersInjector(Provider<BabyReader> babyReader,
      Provider<LocalUserPref> localUserPref, Provider<LocalPrefs> localPrefs,
      Provider<Context> context) {
    this.babyReader = babyReader;
    this.localUserPref = localUserPref;
    this.localPrefs = localPrefs;
    this.context = context;
  }

  @Override
  public void injectMembers(FeedingLogActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.babyReader = babyReader.get();
    // The LocalUserPref goes into a field named userPref, not localUserPref, so renaming either
    // side means updating this assignment too.
    instance.userPref = localUserPref.get();
    // Provided but not kept by the activity
    localPrefs.get();
    instance.context = context.get();
  }
}
