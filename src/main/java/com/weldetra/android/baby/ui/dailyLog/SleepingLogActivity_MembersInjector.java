/*
 * Assigns all six dependencies of a SleepingLogActivity: user preference, client, reader, date
 * picker helper, log helper and Context. Unlike the feeding fragments' injectors, it keeps every
 * provider result in a field. Each injectMembers call asks every provider again, so the activity
 * receives whatever each provider's scoping yields at that moment.
 */
package com.weldetra.android.baby.ui.dailyLog;

import android.content.Context;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.storage.pref.LocalUserPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SleepingLogActivity_MembersInjector implements MembersInjector<SleepingLogActivity> {
  public final Provider<LocalUserPref> localUserPref;
  public final Provider<LocalClient> localClient;
  public final Provider<BabyReader> babyReader;
  public final Provider<DatePickerHelper> datePickerHelper;
  public final Provider<BabyLogHelper> babyLogHelper;
  public final Provider<Context> context;

  public SleepingLogActivity_MembersInjector(Provider<LocalUserPref> localUserPref,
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
  public void injectMembers(SleepingLogActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localUserPref = localUserPref.get();
    instance.localClient = localClient.get();
    instance.babyReader = babyReader.get();
    instance.datePickerHelper = datePickerHelper.get();
    instance.babyLogHelper = babyLogHelper.get();
    // Context is assigned last, so it is not yet set on the activity while the earlier provider
    // calls run.
    instance.context = context.get();
  }
}
