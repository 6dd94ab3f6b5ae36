/*
 * Dagger members injector for LikeView. It wraps both the userInfo and accountMissingHandler
 * providers in DoubleCheck.lazy, so neither is created at injection time.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class LikeView_MembersInjector implements MembersInjector<LikeView> {
  private final Provider<com.weldetra.android.prime.user.UserInfo> userInfoProvider;

  private final Provider<com.weldetra.android.prime.user.AccountMissingHandler> accountMissingHandlerProvider;

  public LikeView_MembersInjector(Provider<com.weldetra.android.prime.user.UserInfo> userInfoProvider, Provider<com.weldetra.android.prime.user.AccountMissingHandler> accountMissingHandlerProvider) {
    this.userInfoProvider = userInfoProvider;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
  }

  @Override
  public void injectMembers(LikeView instance) {
    // Each Lazy calls its provider on the first get() and then returns that same instance.
    instance.userInfo = DoubleCheck.lazy(userInfoProvider);
    instance.accountMissingHandler = DoubleCheck.lazy(accountMissingHandlerProvider);
  }
}
