/*
 * Gives an IngredientsActivity its LocalPrefs by assigning the activity's prefs field directly
 * from a provider.
 */
package com.weldetra.android.baby.ui.dailyLog;

import com.weldetra.android.baby.pref.LocalPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IngredientsActivity_MembersInjector implements MembersInjector<IngredientsActivity> {
  public final Provider<LocalPrefs> localPrefs;

  public IngredientsActivity_MembersInjector(Provider<LocalPrefs> localPrefs) {
    this.localPrefs = localPrefs;
  }

  @Override
  public void injectMembers(IngredientsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The target field is named prefs, not localPrefs.
    instance.prefs = localPrefs.get();
  }
}
