/*
 * Fills the user API, account manager and local client fields of a SignInActivity from Dagger
 * providers each time injectMembers runs. A null target is rejected with a NullPointerException
 * before any provider is called.
 */
package com.weldetra.android.baby.ui.landing;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.rest.UserAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInActivity_MembersInjector implements MembersInjector<SignInActivity> {
  public final Provider<UserAPI> userApiProvider;
  public final Provider<BabyAccountManager> accountManagerProvider;
  public final Provider<LocalClient> localClientProvider;

  public SignInActivity_MembersInjector(
      Provider<UserAPI> userApiProvider, 
      Provider<BabyAccountManager> accountManagerProvider, 
      Provider<LocalClient> localClientProvider) {  
    this.userApiProvider = userApiProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.localClientProvider = localClientProvider;
  }

  @Override
  public void injectMembers(SignInActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments follow the provider order given to the constructor.
    instance.userAPI = userApiProvider.get();
    instance.babyAccountManager = accountManagerProvider.get();
    instance.localClient = localClientProvider.get();
  }
}
