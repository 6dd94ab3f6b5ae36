/*
 * Injects a GroupCreatorActivity with five dependencies: the group service, a photo store, user
 * info, the account-missing handler and an RNPubSub. Each one is resolved with get() inside
 * injectMembers, in the order written. A provider that throws leaves the fields after it unset.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupCreatorActivity_MembersInjector implements MembersInjector {
  public final Provider<GroupService> groupServiceProvider;

  public final Provider<PhotoStore> photoStoreProvider;

  public final Provider<UserInfo> userInfoProvider;

  public final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public final Provider<RNPubSub> rnPubSubProvider;

  public GroupCreatorActivity_MembersInjector(Provider<GroupService> groupServiceProvider, Provider<PhotoStore> photoStoreProvider, Provider<UserInfo> userInfoProvider, Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<RNPubSub> rnPubSubProvider) {
    this.groupServiceProvider = groupServiceProvider;
    this.photoStoreProvider = photoStoreProvider;
    this.userInfoProvider = userInfoProvider;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    this.rnPubSubProvider = rnPubSubProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    GroupCreatorActivity activity = (GroupCreatorActivity) instance;
    // The null check runs before any provider is touched, so a null activity causes no get() calls
    // at all.
    if (activity == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    // Each assignment calls its provider directly, so all five dependencies exist once this method
    // returns, even if the activity never uses some of them.
    activity.groupService = groupServiceProvider.get();
    activity.photoStore = photoStoreProvider.get();
    activity.userInfo = userInfoProvider.get();
    activity.accountMissingHandler = accountMissingHandlerProvider.get();
    activity.rnPubSub = rnPubSubProvider.get();
  }

}
