/*
 * Fills a FeedingBottleFragment's fields from seven providers kept by the constructor. Only four
 * results are stored on the fragment: the client, the user preference, the date picker helper and
 * the log helper. The reader, the local prefs and the context are still fetched at their place in
 * the sequence, so any work done to build them happens here as well.
 */
package com.weldetra.android.baby.ui.dailyLog;

import android.content.Context;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.storage.pref.LocalUserPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedingBottleFragment_MembersInjector implements MembersInjector<FeedingBottleFragment> {
  public final Provider<LocalClient> localClient;
  public final Provider<BabyReader> babyReader;
  public final Provider<LocalUserPref> localUserPref;
  public final Provider<LocalPrefs> localPrefs;
  public final Provider<DatePickerHelper> datePickerHelper;
  public final Provider<BabyLogHelper> babyLogHelper;
  public final Provider<Context> context;

  /**
   * Arguments are matched by position, but all seven provider types differ, so passing them in the
   * wrong order fails to compile.
   */
  public FeedingBottleFragment_MembersInjector(Provider<LocalClient> localClient,
      Provider<BabyReader> babyReader, Provider<LocalUserPref> localUserPref,
      Provider<LocalPrefs> localPrefs, Provider<DatePickerHelper> datePickerHelper,
      Provider<BabyLogHelper> babyLogHelper, Provider<Context> context) {
    this.localClient = localClient;
    this.babyReader = babyReader;
    this.localUserPref = localUserPref;
    this.localPrefs = localPrefs;
    this.datePickerHelper = datePickerHelper;
    this.babyLogHelper = babyLogHelper;
    this.context = context;
  }

  @Override
  public void injectMembers(FeedingBottleFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localClient = localClient.get();
    // Provided but not kept by the fragment
    babyReader.get();
    instance.localUserPref = localUserPref.get();
    // As with the reader above, the result is dropped, but the provider is still invoked, so any
    // work it does still happens.
    localPrefs.get();
    instance.datePickerHelper = datePickerHelper.get();
    instance.babyLogHelper = babyLogHelper.get();
    // The context is fetched and discarded in the same way, as the last step after every stored
    // field is set.
    context.get();
  }
}
