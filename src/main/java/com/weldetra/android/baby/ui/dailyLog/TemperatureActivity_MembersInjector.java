/*
 * Fills a TemperatureActivity with a user preference, a client, a date picker helper and a log
 * helper. The providers are public final fields that are only read and never replaced. One
 * injector can therefore fill many activities, with each call asking the providers again.
 */
package com.weldetra.android.baby.ui.dailyLog;

import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.storage.pref.LocalUserPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TemperatureActivity_MembersInjector implements MembersInjector<TemperatureActivity> {
  public final Provider<LocalUserPref> localUserPref;
  public final Provider<LocalClient> localClient;
  public final Provider<DatePickerHelper> datePickerHelper;
  public final Provider<BabyLogHelper> babyLogHelper;

  public TemperatureActivity_MembersInjector(Provider<LocalUserPref> localUserPref,
      Provider<LocalClient> localClient, Provider<DatePickerHelper> datePickerHelper,
      Provider<BabyLogHelper> babyLogHelper) {
    this.localUserPref = localUserPref;
    this.localClient = localClient;
    this.datePickerHelper = datePickerHelper;
    this.babyLogHelper = babyLogHelper;
  }

  @Override
  public void injectMembers(TemperatureActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The user preference is fetched first; activities filled one after another get the same
    // instance only if that provider is scoped to return one.
    instance.localUserPref = localUserPref.get();
    instance.localClient = localClient.get();
    instance.datePickerHelper = datePickerHelper.get();
    instance.babyLogHelper = babyLogHelper.get();
  }
}
