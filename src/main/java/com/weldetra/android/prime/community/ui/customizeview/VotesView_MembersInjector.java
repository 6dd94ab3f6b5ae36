/*
 * Dagger members injector for VotesView, built with providers for user info and the
 * account-missing handler. injectMembers rejects a null view with NullPointerException and then
 * wraps each provider with DoubleCheck.lazy.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class VotesView_MembersInjector implements MembersInjector<VotesView> {
  public final Provider<UserInfo> userInfoProvider;

  public final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public VotesView_MembersInjector(Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    this.userInfoProvider = userInfoProvider;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
  }

  @Override
  public void injectMembers(VotesView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each DoubleCheck.lazy wrapper calls its provider's get at most once, on first access.
    DoubleCheck.lazy(userInfoProvider);
    DoubleCheck.lazy(accountMissingHandlerProvider);
  }
}
