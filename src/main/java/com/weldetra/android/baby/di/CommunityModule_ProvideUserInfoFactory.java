/*
 * Dagger factory that builds a new BabyUserInfo on every get() call. Both providers are read
 * first, then a UserPref is made over the context and passed with the account manager. The factory
 * is raw, so get() returns Object and callers must cast.
 */
package com.weldetra.android.baby.di;

import android.content.Context;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.storage.pref.UserPref;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommunityModule_ProvideUserInfoFactory implements Factory {
  public final CommunityModule module;

  public final Provider<Context> contextProvider;

  public final Provider<BabyAccountManager> accountManagerProvider;

  public CommunityModule_ProvideUserInfoFactory(
      CommunityModule module,
      Provider<Context> contextProvider,
      Provider<BabyAccountManager> accountManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public final Object get() {
    Context context = contextProvider.get();
    BabyAccountManager manager = accountManagerProvider.get();
    // A new UserPref is built over the context on each call, so each BabyUserInfo gets its
    // own.
    UserPref pref = new UserPref(context);
    return new BabyUserInfo(pref, manager);
  }
}
