/*
 * Fills the user API, account manager, local client and application context fields of a
 * SignUpActivity from Dagger providers. injectMembers rejects a null target first, then assigns
 * each field from its provider's get() call.
 */
package com.weldetra.android.baby.ui.landing;

import android.content.Context;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.rest.UserAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  public final Provider<UserAPI> userApiProvider;
  public final Provider<BabyAccountManager> accountManagerProvider;
  public final Provider<LocalClient> localClientProvider;
  public final Provider<Context> contextProvider;

  public SignUpActivity_MembersInjector(
      Provider<UserAPI> userApiProvider, 
      Provider<BabyAccountManager> accountManagerProvider, 
      Provider<LocalClient> localClientProvider, 
      Provider<Context> contextProvider) {  
    this.userApiProvider = userApiProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.localClientProvider = localClientProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(SignUpActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userApi = userApiProvider.get();
    instance.babyAccountManager = accountManagerProvider.get();
    instance.localClient = localClientProvider.get();
    // appContext comes from the component's Context binding, not from the activity itself, so it
    // does not depend on which activity instance is being injected.
    instance.appContext = contextProvider.get();
  }
}
