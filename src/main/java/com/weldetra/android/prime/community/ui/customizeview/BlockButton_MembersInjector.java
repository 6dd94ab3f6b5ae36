/*
 * Dagger members injector that fills a BlockButton's dependency fields after the view is built: a
 * group service, user info and an account-missing handler that is resolved lazily. The three
 * providers are kept from construction and read on each injectMembers call, so each injected view
 * gets whatever its provider supplies at that moment.
 */
package com.weldetra.android.prime.community.ui.customizeview;

import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class BlockButton_MembersInjector implements MembersInjector<BlockButton> {
  public final Provider<GroupService> groupServiceProvider;

  public final Provider<UserInfo> userInfoProvider;

  public final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public BlockButton_MembersInjector(Provider<GroupService> groupServiceProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    this.groupServiceProvider = groupServiceProvider;
    this.userInfoProvider = userInfoProvider;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
  }

  @Override
  public void injectMembers(BlockButton instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.groupService = groupServiceProvider.get();
    instance.userInfo = userInfoProvider.get();
    // DoubleCheck.lazy wraps the provider so the handler is fetched on first use and then cached
    // for this view, rather than resolved during injection.
    instance.accountMissingHandler = DoubleCheck.lazy(accountMissingHandlerProvider);
  }
}
