/*
 * Dagger members injector for ReplyViewHolder that fills four fields from providers given to its
 * constructor. Two of them are eager and two are lazy.
 */
package com.weldetra.android.prime.community.ui;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ReplyViewHolder_MembersInjector implements MembersInjector<ReplyViewHolder> {
  private final Provider<com.weldetra.android.prime.user.UserInfo> userInfoProvider;

  private final Provider<com.weldetra.android.prime.user.AccountMissingHandler> accountMissingHandlerProvider;

  private final Provider<com.weldetra.android.prime.community.rest.GroupService> groupServiceProvider;

  private final Provider<com.weldetra.android.prime.sticker.PackManager> packManagerProvider;

  public ReplyViewHolder_MembersInjector(Provider<com.weldetra.android.prime.user.UserInfo> userInfoProvider, Provider<com.weldetra.android.prime.user.AccountMissingHandler> accountMissingHandlerProvider, Provider<com.weldetra.android.prime.community.rest.GroupService> groupServiceProvider, Provider<com.weldetra.android.prime.sticker.PackManager> packManagerProvider) {
    this.userInfoProvider = userInfoProvider;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    this.groupServiceProvider = groupServiceProvider;
    this.packManagerProvider = packManagerProvider;
  }

  @Override
  public void injectMembers(ReplyViewHolder instance) {
    // DoubleCheck.lazy defers the provider's get() until the first Lazy.get() and returns that
    // same instance afterwards.
    instance.userInfoLazy = DoubleCheck.lazy(userInfoProvider);
    instance.accountMissingHandlerLazy = DoubleCheck.lazy(accountMissingHandlerProvider);
    // groupService and packManager, in contrast, are resolved right away, during injection.
    instance.groupService = groupServiceProvider.get();
    instance.packManager = packManagerProvider.get();
  }
}
