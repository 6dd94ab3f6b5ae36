/*
 * Supplies a FeedingSolidsFragment with its log helper, user preference, client and date picker
 * helper. Each provider is called exactly once per injectMembers call, in the order the fields are
 * listed. Each result lands in the field with the matching name.
 */
package com.weldetra.android.baby.ui.dailyLog;

import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.storage.pref.LocalUserPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedingSolidsFragment_MembersInjector implements MembersInjector<FeedingSolidsFragment> {
  public final Provider<BabyLogHelper> babyLogHelper;
  public final Provider<LocalUserPref> localUserPref;
  public final Provider<LocalClient> localClient;
  public final Provider<DatePickerHelper> datePickerHelper;

  public FeedingSolidsFragment_MembersInjector(Provider<BabyLogHelper> babyLogHelper,
      Provider<LocalUserPref> localUserPref, Provider<LocalClient> localClient,
      Provider<DatePickerHelper> datePickerHelper) {
    this.babyLogHelper = babyLogHelper;
    this.localUserPref = localUserPref;
    this.localClient = localClient;
    this.datePickerHelper = datePickerHelper;
  }

  @Override
  public void injectMembers(FeedingSolidsFragment instance) {
    // The null check comes first, so a missing target throws before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.babyLogHelper = babyLogHelper.get();
    instance.localUserPref = localUserPref.get();
    instance.localClient = localClient.get();
    instance.datePickerHelper = datePickerHelper.get();
  }
}
