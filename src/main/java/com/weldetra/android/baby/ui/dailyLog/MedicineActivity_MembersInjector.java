/*
 * Fills a MedicineActivity with local prefs, a log helper, a date picker helper and a client, one
 * provider per field. All four are fetched again on every injectMembers call. Nothing is checked
 * beyond the null target, so a provider that returns null leaves that field null.
 */
package com.weldetra.android.baby.ui.dailyLog;

import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.pref.LocalPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MedicineActivity_MembersInjector implements MembersInjector<MedicineActivity> {
  public final Provider<LocalPrefs> localPrefs;
  public final Provider<BabyLogHelper> babyLogHelper;
  public final Provider<DatePickerHelper> datePickerHelper;
  public final Provider<LocalClient> localClient;

  public MedicineActivity_MembersInjector(Provider<LocalPrefs> localPrefs,
      Provider<BabyLogHelper> babyLogHelper, Provider<DatePickerHelper> datePickerHelper,
      Provider<LocalClient> localClient) {
    this.localPrefs = localPrefs;
    this.babyLogHelper = babyLogHelper;
    this.datePickerHelper = datePickerHelper;
    this.localClient = localClient;
  }

  @Override
  public void injectMembers(MedicineActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localPrefs = localPrefs.get();
    instance.babyLogHelper = babyLogHelper.get();
    instance.datePickerHelper = datePickerHelper.get();
    instance.localClient = localClient.get();
  }
}
