/*
 * Fills the local client, account manager and user API fields of a WelcomeActivity from the three
 * Dagger providers stored by the constructor. A null target is rejected with a
 * NullPointerException before any provider is called.
 */
package com.weldetra.android.baby.ui.landing;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.rest.UserAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The field order here differs from the sign-in injector, but the fields assigned are the same
 * three.
 */
public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  public final Provider<LocalClient> localClientProvider;
  public final Provider<BabyAccountManager> accountManagerProvider;
  public final Provider<UserAPI> userApiProvider;

  public WelcomeActivity_MembersInjector(
      Provider<LocalClient> localClientProvider, 
      Provider<BabyAccountManager> accountManagerProvider, 
      Provider<UserAPI> userApiProvider) {  
    this.localClientProvider = localClientProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.userApiProvider = userApiProvider;
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localClient = localClientProvider.get();
    instance.babyAccountManager = accountManagerProvider.get();
    instance.userAPI = userApiProvider.get();
  }
}
