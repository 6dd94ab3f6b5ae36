/*
 * Sets the client, date picker helper and log helper of a SymptomsActivity from three providers,
 * in that fixed order.
 */
package com.weldetra.android.baby.ui.dailyLog;

import com.weldetra.android.baby.logic.LocalClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SymptomsActivity_MembersInjector implements MembersInjector<SymptomsActivity> {
  public final Provider<LocalClient> localClient;
  public final Provider<DatePickerHelper> datePickerHelper;
  public final Provider<BabyLogHelper> babyLogHelper;

  public SymptomsActivity_MembersInjector(Provider<LocalClient> localClient,
      Provider<DatePickerHelper> datePickerHelper, Provider<BabyLogHelper> babyLogHelper) {
    this.localClient = localClient;
    this.datePickerHelper = datePickerHelper;
    this.babyLogHelper = babyLogHelper;
  }

  @Override
  public void injectMembers(SymptomsActivity instance) {
    // A null activity raises NullPointerException with an explicit message, instead of failing
    // later at the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localClient = localClient.get();
    instance.datePickerHelper = datePickerHelper.get();
    instance.babyLogHelper = babyLogHelper.get();
  }
}
