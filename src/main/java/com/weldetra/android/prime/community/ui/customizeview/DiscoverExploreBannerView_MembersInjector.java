/*
 * Dagger members injector for DiscoverExploreBannerView. buildInfo is resolved during injection,
 * while userInfo and accountMissingHandler are wrapped in DoubleCheck.lazy, so each is fetched on
 * its first get() and reused after that.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DiscoverExploreBannerView_MembersInjector implements MembersInjector<DiscoverExploreBannerView> {
  private final Provider<com.weldetra.android.prime.community.di.BuildInfo> buildInfoProvider;

  private final Provider<com.weldetra.android.prime.user.UserInfo> userInfoProvider;

  private final Provider<com.weldetra.android.prime.user.AccountMissingHandler> accountMissingHandlerProvider;

  public DiscoverExploreBannerView_MembersInjector(Provider<com.weldetra.android.prime.community.di.BuildInfo> buildInfoProvider, Provider<com.weldetra.android.prime.user.UserInfo> userInfoProvider, Provider<com.weldetra.android.prime.user.AccountMissingHandler> accountMissingHandlerProvider) {
    this.buildInfoProvider = buildInfoProvider;
    this.userInfoProvider = userInfoProvider;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
  }

  @Override
  public void injectMembers(DiscoverExploreBannerView instance) {
    // Calls the build info provider once per injectMembers call.
    instance.buildInfo = buildInfoProvider.get();
    instance.userInfo = DoubleCheck.lazy(userInfoProvider);
    instance.accountMissingHandler = DoubleCheck.lazy(accountMissingHandlerProvider);
  }
}
