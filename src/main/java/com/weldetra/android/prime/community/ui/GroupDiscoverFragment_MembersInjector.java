/*
 * A Dagger members injector that sets groupService and userInfo on a GroupDiscoverFragment. It
 * fetches both from their providers on each injection, so whether fragments share instances
 * depends on the providers' scopes.
 */
package com.weldetra.android.prime.community.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupDiscoverFragment_MembersInjector implements MembersInjector<GroupDiscoverFragment> {
  private final Provider<com.weldetra.android.prime.community.rest.GroupService> groupServiceProvider;

  private final Provider<com.weldetra.android.prime.user.UserInfo> userInfoProvider;

  public GroupDiscoverFragment_MembersInjector(Provider<com.weldetra.android.prime.community.rest.GroupService> groupServiceProvider, Provider<com.weldetra.android.prime.user.UserInfo> userInfoProvider) {
    this.groupServiceProvider = groupServiceProvider;
    this.userInfoProvider = userInfoProvider;
  }

  /**
   * The fragment's fields stay null until this runs.
   */
  @Override
  public void injectMembers(GroupDiscoverFragment instance) {
    instance.groupService = groupServiceProvider.get();
    instance.userInfo = userInfoProvider.get();
  }
}
