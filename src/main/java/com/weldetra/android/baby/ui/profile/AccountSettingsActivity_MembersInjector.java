/*
 * Fills six fields of an AccountSettingsActivity from providers held since construction. Nothing
 * is cached here: every injectMembers call asks each provider again, so the values the activity
 * gets depend on how each provider is bound.
 */
package com.weldetra.android.baby.ui.profile;

import android.content.Context;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.pref.SyncPrefs;
import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.baby.storage.pref.LocalUserPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountSettingsActivity_MembersInjector implements MembersInjector<AccountSettingsActivity> {
  public final Provider<LocalClient> localClientProvider;
  public final Provider<UserAPI> userApiProvider;
  public final Provider<SyncPrefs> syncPrefsProvider;
  public final Provider<BabyAccountManager> babyAccountManagerProvider;
  public final Provider<Context> contextProvider;
  public final Provider<LocalUserPref> localUserPrefProvider;
  /**
   * Stores the six providers as passed, with no null check. A null provider therefore fails only
   * later, when injectMembers calls it.
   */
  public AccountSettingsActivity_MembersInjector(Provider<LocalClient> localClientProvider, Provider<UserAPI> userApiProvider, Provider<SyncPrefs> syncPrefsProvider, Provider<BabyAccountManager> babyAccountManagerProvider, Provider<Context> contextProvider, Provider<LocalUserPref> localUserPrefProvider) {
    this.localClientProvider = localClientProvider;
    this.userApiProvider = userApiProvider;
    this.syncPrefsProvider = syncPrefsProvider;
    this.babyAccountManagerProvider = babyAccountManagerProvider;
    this.contextProvider = contextProvider;
    this.localUserPrefProvider = localUserPrefProvider;
  }
  @Override
  public void injectMembers(AccountSettingsActivity instance) {
    // Fails before any provider is asked, so a null target causes no provider work.
    if (instance == null) {
    	throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in a fixed order. If a provider throws partway, the fields assigned before it
    // stay set on the instance and the rest keep their previous values.
    instance.localClient = localClientProvider.get();
    instance.userApi = userApiProvider.get();
    instance.syncPrefs = syncPrefsProvider.get();
    instance.babyAccountManager = babyAccountManagerProvider.get();
    instance.context = contextProvider.get();
    instance.localUserPref = localUserPrefProvider.get();
  }

}
