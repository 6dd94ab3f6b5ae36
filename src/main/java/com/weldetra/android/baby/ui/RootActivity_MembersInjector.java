/*
 * Sets a RootActivity's account manager and local prefs fields from two providers, which the
 * constructor stores and injectMembers reads on every call.
 */
package com.weldetra.android.baby.ui;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.pref.LocalPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RootActivity_MembersInjector implements MembersInjector<RootActivity> {
  public final Provider<BabyAccountManager> accountManagerProvider;

  public final Provider<LocalPrefs> localPrefsProvider;

  public RootActivity_MembersInjector(Provider<BabyAccountManager> accountManagerProvider,
      Provider<LocalPrefs> localPrefsProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.localPrefsProvider = localPrefsProvider;
  }

  @Override
  public void injectMembers(RootActivity instance) {
    // A null target is rejected before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on each injection, so the activity gets whatever each provider returns at
    // that time.
    instance.babyAccountManager = accountManagerProvider.get();
    instance.localPrefs = localPrefsProvider.get();
  }
}
