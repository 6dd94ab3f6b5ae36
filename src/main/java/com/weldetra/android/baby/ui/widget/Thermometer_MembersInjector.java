/*
 * Sets the localPrefs field of a Thermometer from one provider. Each injectMembers call asks the
 * provider again, so this injector holds no value itself.
 */
package com.weldetra.android.baby.ui.widget;

import com.weldetra.android.baby.pref.LocalPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Thermometer_MembersInjector implements MembersInjector<Thermometer> {
  public final Provider<LocalPrefs> localPrefsProvider;
  public Thermometer_MembersInjector(Provider<LocalPrefs> localPrefsProvider) {
    this.localPrefsProvider = localPrefsProvider;
  }
  @Override
  public void injectMembers(Thermometer instance) {
    // A null widget throws before the provider runs.
    if (instance == null) {
    	throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localPrefs = localPrefsProvider.get();
  }

}
