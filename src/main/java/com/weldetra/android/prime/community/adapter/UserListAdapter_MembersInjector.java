/*
 * Fills the userInfo and accountMissingHandler fields of a UserListAdapter from the two providers
 * passed to the constructor. injectMembers must run on an existing adapter before any code reads
 * those fields.
 */
package com.weldetra.android.prime.community.adapter;

import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserListAdapter_MembersInjector implements MembersInjector {
  public final Provider<UserInfo> userInfoProvider;

  public final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public UserListAdapter_MembersInjector(Provider<UserInfo> userInfoProvider, Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    this.userInfoProvider = userInfoProvider;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    UserListAdapter adapter = (UserListAdapter) instance;
    // A null instance passes the cast and is rejected here. An object of another class fails
    // earlier, with a ClassCastException.
    if (adapter == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    adapter.userInfo = userInfoProvider.get();
    adapter.accountMissingHandler = accountMissingHandlerProvider.get();
  }

}
