/*
 * Dagger members injector for ProfileDispatchActivity; each injectMembers call asks the provider
 * for a GroupService and assigns it to the activity's groupService field.
 */
package com.weldetra.android.prime.community.ui.profile;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileDispatchActivity_MembersInjector implements MembersInjector<ProfileDispatchActivity> {
  private final Provider<com.weldetra.android.prime.community.rest.GroupService> groupServiceProvider;

  public ProfileDispatchActivity_MembersInjector(Provider<com.weldetra.android.prime.community.rest.GroupService> groupServiceProvider) {
    this.groupServiceProvider = groupServiceProvider;
  }

  @Override
  public void injectMembers(ProfileDispatchActivity instance) {
    // Call this before the activity uses groupService, which stays unset until then.
    instance.groupService = groupServiceProvider.get();
  }
}
