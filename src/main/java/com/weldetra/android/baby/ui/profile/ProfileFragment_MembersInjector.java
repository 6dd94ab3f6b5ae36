/*
 * Fills a ProfileFragment from providers passed at construction: local data access, user info,
 * account handling, preferences, REST APIs, a chat lifecycle manager and an application context.
 * Every injectMembers call asks each of the twelve providers once, in declaration order, so their
 * creation work and any failures happen in that order. Nothing is cached between calls, and
 * injecting again asks the providers afresh.
 */
package com.weldetra.android.baby.ui.profile;

import android.content.Context;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.pref.SyncPrefs;
import com.weldetra.android.baby.rest.PhotoAPI;
import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.baby.storage.pref.LocalUserPref;
import com.weldetra.android.blurr.chat.utils.ChatLifecycleManager;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  public final Provider<LocalClient> localClientProvider;
  public final Provider<UserInfo> userInfoProvider;
  public final Provider<AccountMissingHandler> accountMissingHandlerProvider;
  public final Provider<BabyAccountManager> babyAccountManagerProvider;
  public final Provider<LocalUserPref> localUserPrefProvider;
  public final Provider<LocalPrefs> localPrefsProvider;
  public final Provider<SyncPrefs> syncPrefsProvider;
  public final Provider<UserAPI> userApiProvider;
  public final Provider<BabyReader> babyReaderProvider;
  public final Provider<PhotoAPI> photoApiProvider;
  public final Provider<ChatLifecycleManager> chatLifecycleManagerProvider;
  public final Provider<Context> contextProvider;
  /**
   * The constructor only stores the twelve providers and makes no null check on any of them. Their
   * order here matches the order in which injectMembers later asks them.
   */
  public ProfileFragment_MembersInjector(Provider<LocalClient> localClientProvider, Provider<UserInfo> userInfoProvider, Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<BabyAccountManager> babyAccountManagerProvider, Provider<LocalUserPref> localUserPrefProvider, Provider<LocalPrefs> localPrefsProvider, Provider<SyncPrefs> syncPrefsProvider, Provider<UserAPI> userApiProvider, Provider<BabyReader> babyReaderProvider, Provider<PhotoAPI> photoApiProvider, Provider<ChatLifecycleManager> chatLifecycleManagerProvider, Provider<Context> contextProvider) {
    this.localClientProvider = localClientProvider;
    this.userInfoProvider = userInfoProvider;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    this.babyAccountManagerProvider = babyAccountManagerProvider;
    this.localUserPrefProvider = localUserPrefProvider;
    this.localPrefsProvider = localPrefsProvider;
    this.syncPrefsProvider = syncPrefsProvider;
    this.userApiProvider = userApiProvider;
    this.babyReaderProvider = babyReaderProvider;
    this.photoApiProvider = photoApiProvider;
    this.chatLifecycleManagerProvider = chatLifecycleManagerProvider;
    this.contextProvider = contextProvider;
  }
  @Override
  public void injectMembers(ProfileFragment instance) {
    // A null fragment throws here, before any provider is asked.
    if (instance == null) {
    	throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Should a provider throw, fields assigned above it stay set on the fragment and those below
    // keep their previous values.
    instance.localClient = localClientProvider.get();
    instance.userInfo = userInfoProvider.get();
    // Resolved but not stored on the fragment.
    accountMissingHandlerProvider.get();
    instance.babyAccountManager = babyAccountManagerProvider.get();
    instance.localUserPref = localUserPrefProvider.get();
    instance.localPrefs = localPrefsProvider.get();
    instance.syncPrefs = syncPrefsProvider.get();
    // Resolved but not stored on the fragment.
    userApiProvider.get();
    instance.babyReader = babyReaderProvider.get();
    instance.photoApi = photoApiProvider.get();
    // The chat lifecycle manager is fetched after the REST API providers, so a failure in any of
    // those leaves chatLifecycleManager and appContext unchanged for this call.
    instance.chatLifecycleManager = chatLifecycleManagerProvider.get();
    // The context provider's value goes into the field named appContext.
    instance.appContext = contextProvider.get();
  }

}
