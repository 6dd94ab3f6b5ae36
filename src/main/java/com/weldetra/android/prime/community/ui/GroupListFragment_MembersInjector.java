/*
 * Acts as the members injector for GroupListFragment and holds a GroupService provider.
 * injectMembers checks the instance and then calls that provider's get().
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.community.rest.GroupService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupListFragment_MembersInjector implements MembersInjector {
  public final Provider<GroupService> groupServiceProvider;

  public GroupListFragment_MembersInjector(Provider<GroupService> groupServiceProvider) {
    this.groupServiceProvider = groupServiceProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast comes before the null comparison, so an instance of another class throws a
    // ClassCastException instead of this NullPointerException.
    if ((GroupListFragment) instance == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    // The service is obtained but not assigned to the fragment.
    GroupService groupService = groupServiceProvider.get();
  }

}
