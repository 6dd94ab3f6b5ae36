/*
 * Dagger members injector for TopicDetailActivity. It fills the PrimeBaseActivity account handler,
 * the context, the app indexing service, the group service, the sticker pack manager and user
 * info, all eagerly, then sets a lazy account handler on the activity itself.
 */
package com.weldetra.android.prime.community.ui;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class TopicDetailActivity_MembersInjector implements MembersInjector<TopicDetailActivity> {
  private final Provider<com.weldetra.android.prime.user.AccountMissingHandler> accountMissingHandlerProvider;

  private final Provider<android.content.Context> contextProvider;

  private final Provider<com.weldetra.android.prime.community.service.GoogleAppIndexingService> googleAppIndexingServiceProvider;

  private final Provider<com.weldetra.android.prime.community.rest.GroupService> groupServiceProvider;

  private final Provider<com.weldetra.android.prime.sticker.PackManager> packManagerProvider;

  private final Provider<com.weldetra.android.prime.user.UserInfo> userInfoProvider;

  public TopicDetailActivity_MembersInjector(Provider<com.weldetra.android.prime.user.AccountMissingHandler> accountMissingHandlerProvider, Provider<android.content.Context> contextProvider, Provider<com.weldetra.android.prime.community.service.GoogleAppIndexingService> googleAppIndexingServiceProvider, Provider<com.weldetra.android.prime.community.rest.GroupService> groupServiceProvider, Provider<com.weldetra.android.prime.sticker.PackManager> packManagerProvider, Provider<com.weldetra.android.prime.user.UserInfo> userInfoProvider) {
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    this.contextProvider = contextProvider;
    this.googleAppIndexingServiceProvider = googleAppIndexingServiceProvider;
    this.groupServiceProvider = groupServiceProvider;
    this.packManagerProvider = packManagerProvider;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public void injectMembers(TopicDetailActivity instance) {
    ((com.weldetra.android.prime.base.PrimeBaseActivity) instance).accountMissingHandler = accountMissingHandlerProvider.get();
    // The context comes from the graph's Context binding, not from the activity instance being
    // injected.
    instance.context = contextProvider.get();
    instance.appIndexingService = googleAppIndexingServiceProvider.get();
    instance.groupService = groupServiceProvider.get();
    instance.packManager = packManagerProvider.get();
    instance.userInfo = userInfoProvider.get();
    // This field takes a Lazy, while the PrimeBaseActivity field above takes a plain handler.
    // Because the types differ, these must be two separate fields, the subclass one hiding the
    // base one. This one calls the provider only on its first get().
    instance.accountMissingHandler = DoubleCheck.lazy(accountMissingHandlerProvider);
  }
}
