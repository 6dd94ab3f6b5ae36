/*
 * Sets the babyInfoDataManager of a TimeLineTabFragment from the single Provider given to the
 * constructor, requesting it each time injectMembers runs on a non-null fragment.
 */
package com.weldetra.android.baby.ui.newhome.tabs;

import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeLineTabFragment_MembersInjector implements MembersInjector {
  public final Provider<BabyInfoDataManager> babyInfoDataManagerProvider;

  public TimeLineTabFragment_MembersInjector(
      Provider<BabyInfoDataManager> babyInfoDataManagerProvider) {
    this.babyInfoDataManagerProvider = babyInfoDataManagerProvider;
  }

  @Override
  public void injectMembers(Object o) {
    // The argument is typed Object to fit the MembersInjector interface, so the cast is the only
    // type check and a wrong type throws ClassCastException.
    TimeLineTabFragment instance = (TimeLineTabFragment) o;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.babyInfoDataManager = babyInfoDataManagerProvider.get();
  }
}
