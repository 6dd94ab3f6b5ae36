/*
 * A Dagger members injector that sets three fields on a GroupDetailFragment, one from each
 * provider. groupService and userInfo are fetched at injection time. The account handler is
 * wrapped in DoubleCheck.lazy, so it is created on its first get() and reused after that.
 */
package com.weldetra.android.prime.community.ui;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class GroupDetailFragment_MembersInjector implements MembersInjector<GroupDetailFragment> {
  private final Provider<com.weldetra.android.prime.community.rest.GroupService> groupServiceProvider;

  private final Provider<com.weldetra.android.prime.user.AccountMissingHandler> accountMissingHandlerProvider;

  private final Provider<com.weldetra.android.prime.user.UserInfo> userInfoProvider;

  public GroupDetailFragment_MembersInjector(Provider<com.weldetra.android.prime.community.rest.GroupService> groupServiceProvider, Provider<com.weldetra.android.prime.user.AccountMissingHandler> accountMissingHandlerProvider, Provider<com.weldetra.android.prime.user.UserInfo> userInfoProvider) {
    this.groupServiceProvider = groupServiceProvider;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    this.userInfoProvider = userInfoProvider;
  }

  /**
   * Must run before the fragment reads these fields, which hold null until then.
   */
  @Override
  public void injectMembers(GroupDetailFragment instance) {
    instance.groupService = groupServiceProvider.get();
    // Each injection makes a new Lazy wrapper, so every fragment instance caches its own handler.
    instance.accountMissingHandler = DoubleCheck.lazy(accountMissingHandlerProvider);
    instance.userInfo = userInfoProvider.get();
  }
}
