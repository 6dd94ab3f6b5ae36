/*
 * Fills ReplyDetailActivity's injected fields from three providers. create builds the injector.
 * injectMembers first lets the base-class injector set its account-missing handler, then assigns
 * groupService, userInfo and accountMissingHandler on the activity, each from its own provider.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReplyDetailActivity_MembersInjector
    implements MembersInjector<ReplyDetailActivity> {
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;
  private final Provider<GroupService> groupServiceProvider;
  private final Provider<UserInfo> userInfoProvider;

  private ReplyDetailActivity_MembersInjector(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<GroupService> groupServiceProvider,
      Provider<UserInfo> userInfoProvider) {
    // These assert checks run only when assertions are enabled; otherwise a null provider is
    // stored as given.
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public void injectMembers(ReplyDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The account-missing provider goes to the base-class helper and is queried again below for
    // the subclass field, so get() is called on it twice.
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(
        instance, accountMissingHandlerProvider);
    instance.groupService = groupServiceProvider.get();
    instance.userInfo = userInfoProvider.get();
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
  }

  public static MembersInjector<ReplyDetailActivity> create(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<GroupService> groupServiceProvider,
      Provider<UserInfo> userInfoProvider) {
    return new ReplyDetailActivity_MembersInjector(
        accountMissingHandlerProvider, groupServiceProvider, userInfoProvider);
  }
}
