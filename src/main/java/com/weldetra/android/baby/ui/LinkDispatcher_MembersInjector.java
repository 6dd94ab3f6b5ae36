/*
 * Fills a LinkDispatcher's account manager, log API and community link dispatcher fields from
 * three providers, which the constructor stores and injectMembers reads each time it is called.
 */
package com.weldetra.android.baby.ui;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.rest.LogAPI;
import com.weldetra.android.prime.link.CommunityLinkDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkDispatcher_MembersInjector implements MembersInjector<LinkDispatcher> {
  public final Provider<BabyAccountManager> accountManagerProvider;

  public final Provider<LogAPI> logApiProvider;

  public final Provider<CommunityLinkDispatcher> communityLinkDispatcherProvider;

  public LinkDispatcher_MembersInjector(Provider<BabyAccountManager> accountManagerProvider,
      Provider<LogAPI> logApiProvider,
      Provider<CommunityLinkDispatcher> communityLinkDispatcherProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.logApiProvider = logApiProvider;
    this.communityLinkDispatcherProvider = communityLinkDispatcherProvider;
  }

  @Override
  public void injectMembers(LinkDispatcher instance) {
    // A null target fails at once with a NullPointerException, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called once per injection, so the instance receives whatever that
    // provider hands out at that moment.
    instance.accountManager = accountManagerProvider.get();
    instance.logAPI = logApiProvider.get();
    instance.communityLinkDispatcher = communityLinkDispatcherProvider.get();
  }
}
