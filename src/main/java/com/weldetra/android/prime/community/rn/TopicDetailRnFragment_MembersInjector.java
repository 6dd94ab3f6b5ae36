package com.weldetra.android.prime.community.rn;

import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Injects a TopicDetailRnFragment. userInfo is set from get(), while the handler and group service
 * go through DoubleCheck.lazy.
 */
public final class TopicDetailRnFragment_MembersInjector implements MembersInjector {
  public final Provider<RNPubSub> rnPubSubProvider;

  public final Provider<UserInfo> userInfoProvider;

  public final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public final Provider<GroupService> groupServiceProvider;

  public TopicDetailRnFragment_MembersInjector(Provider<RNPubSub> rnPubSubProvider, Provider<UserInfo> userInfoProvider, Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<GroupService> groupServiceProvider) {
    this.rnPubSubProvider = rnPubSubProvider;
    this.userInfoProvider = userInfoProvider;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    this.groupServiceProvider = groupServiceProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // Null passes the cast, so the check below throws NullPointerException before any provider is
    // used.
    TopicDetailRnFragment fragment = (TopicDetailRnFragment) instance;
    if (fragment == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    // The pub/sub instance is obtained and assigned to the fragment.
    fragment.pubSub = rnPubSubProvider.get();
    // pubSub and userInfo are the fields this method fills directly from a get() call.
    fragment.userInfo = userInfoProvider.get();
    fragment.accountMissingHandlerLazy = DoubleCheck.lazy(accountMissingHandlerProvider);
    fragment.groupServiceLazy = DoubleCheck.lazy(groupServiceProvider);
  }

}
