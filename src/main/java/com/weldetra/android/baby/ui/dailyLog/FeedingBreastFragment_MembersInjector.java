/*
 * Populates a FeedingBreastFragment with five dependencies from providers held since construction:
 * user preference, client, reader, date picker helper and log helper. A sixth provider, for
 * Context, is called after them, but its value goes nowhere. The fragment therefore cannot count
 * on this class to set any context field.
 */
package com.weldetra.android.baby.ui.dailyLog;

import android.content.Context;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.storage.pref.LocalUserPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedingBreastFragment_MembersInjector implements MembersInjector<FeedingBreastFragment> {
  public final Provider<LocalUserPref> localUserPref;
  public final Provider<LocalClient> localClient;
  public final Provider<BabyReader> babyReader;
  public final Provider<DatePickerHelper> datePickerHelper;
  public final Provider<BabyLogHelper> babyLogHelper;
  public final Provider<Context> context;

  /**
   * The argument order here differs from the other injectors in this package, so callers must
   * match this exact sequence.
   */
  public FeedingBreastFragment_MembersInjector(Provider<LocalUserPref> localUserPref,
      Provider<LocalClient> localClient, Provider<BabyReader> babyReader,
      Provider<DatePickerHelper> datePickerHelper, Provider<BabyLogHelper> babyLogHelper,
      Provider<Context> context) {
    this.localUserPref = localUserPref;
    this.localClient = localClient;
    this.babyReader = babyReader;
    this.datePickerHelper = datePickerHelper;
    this.babyLogHelper = babyLogHelper;
    this.context = context;
  }

  @Override
  public void injectMembers(FeedingBreastFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localUserPref = localUserPref.get();
    instance.localClient = localClient.get();
    instance.babyReader = babyReader.get();
    instance.datePickerHelper = datePickerHelper.get();
    instance.babyLogHelper = babyLogHelper.get();
    // Provided but not kept by the fragment
    context.get();
  }
}
