/*
 * Dagger members injector that fills RecommendedGroupArraysFragment's groupService field from its
 * provider.
 */
package com.weldetra.android.prime.community.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendedGroupArraysFragment_MembersInjector implements MembersInjector<RecommendedGroupArraysFragment> {
  private final Provider<com.weldetra.android.prime.community.rest.GroupService> groupServiceProvider;

  public RecommendedGroupArraysFragment_MembersInjector(Provider<com.weldetra.android.prime.community.rest.GroupService> groupServiceProvider) {
    this.groupServiceProvider = groupServiceProvider;
  }

  @Override
  public void injectMembers(RecommendedGroupArraysFragment instance) {
    // The provider's get() is called again on each injectMembers call.
    instance.groupService = groupServiceProvider.get();
  }
}
