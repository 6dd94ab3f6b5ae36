/*
 * Sets the localPrefs field of a ThermometerAdvanced from a single provider, asked once per
 * injectMembers call.
 */
package com.weldetra.android.baby.ui.widget;

import com.weldetra.android.baby.pref.LocalPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThermometerAdvanced_MembersInjector implements MembersInjector<ThermometerAdvanced> {
  public final Provider<LocalPrefs> localPrefsProvider;
  public ThermometerAdvanced_MembersInjector(Provider<LocalPrefs> localPrefsProvider) {
    this.localPrefsProvider = localPrefsProvider;
  }
  @Override
  public void injectMembers(ThermometerAdvanced instance) {
    // A null widget throws a NullPointerException with a fixed message before the provider is
    // asked.
    if (instance == null) {
    	throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localPrefs = localPrefsProvider.get();
  }

}
