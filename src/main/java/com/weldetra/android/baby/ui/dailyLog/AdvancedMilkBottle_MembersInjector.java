package com.weldetra.android.baby.ui.dailyLog;

import com.weldetra.android.baby.pref.LocalPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the single prefs field of an existing AdvancedMilkBottle. The field must not be
 * private, because it is assigned directly from this class.
 */
public final class AdvancedMilkBottle_MembersInjector implements MembersInjector<AdvancedMilkBottle> {
  public final Provider<LocalPrefs> localPrefs;

  public AdvancedMilkBottle_MembersInjector(Provider<LocalPrefs> localPrefs) {
    this.localPrefs = localPrefs;
  }

  @Override
  public void injectMembers(AdvancedMilkBottle instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.prefs = localPrefs.get();
  }
}
