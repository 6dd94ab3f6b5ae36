/*
 * Dagger members injector for TopicCreatorActivity. It sets the account handler on
 * PrimeBaseActivity, then the photo store, group service, user info and account handler on the
 * activity, each with a separate provider get().
 */
package com.weldetra.android.prime.community.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicCreatorActivity_MembersInjector implements MembersInjector<TopicCreatorActivity> {
  private final Provider<com.weldetra.android.prime.user.AccountMissingHandler> accountMissingHandlerProvider;

  private final Provider<com.weldetra.android.trion.file.PhotoStore> photoStoreProvider;

  private final Provider<com.weldetra.android.prime.community.rest.GroupService> groupServiceProvider;

  private final Provider<com.weldetra.android.prime.user.UserInfo> userInfoProvider;

  public TopicCreatorActivity_MembersInjector(Provider<com.weldetra.android.prime.user.AccountMissingHandler> accountMissingHandlerProvider, Provider<com.weldetra.android.trion.file.PhotoStore> photoStoreProvider, Provider<com.weldetra.android.prime.community.rest.GroupService> groupServiceProvider, Provider<com.weldetra.android.prime.user.UserInfo> userInfoProvider) {
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    this.photoStoreProvider = photoStoreProvider;
    this.groupServiceProvider = groupServiceProvider;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public void injectMembers(TopicCreatorActivity instance) {
    ((com.weldetra.android.prime.base.PrimeBaseActivity) instance).accountMissingHandler = accountMissingHandlerProvider.get();
    instance.photoStore = photoStoreProvider.get();
    instance.groupService = groupServiceProvider.get();
    instance.userInfo = userInfoProvider.get();
    // The handler provider is asked a second time here. The cast assignment above names the field
    // as PrimeBaseActivity declares it, while this line names accountMissingHandler as
    // TopicCreatorActivity sees it.
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
  }
}
