/*
 * Injects a ForumBridgeModule in two stages. The inherited appInfo field is filled first by the
 * base module's injector helper, and then the module's own fields are set. buildInfo and
 * groupService are resolved at once, while user info and the account handler are wrapped so that
 * their providers are consulted only on first use.
 */
package com.weldetra.android.prime.community.rn;

import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.modules.BaseReactContextBaseJavaModule_MembersInjector;
import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ForumBridgeModule_MembersInjector implements MembersInjector {
  public final Provider<IAppInfo> appInfoProvider;

  public final Provider<BuildInfo> buildInfoProvider;

  public final Provider<GroupService> groupServiceProvider;

  public final Provider<UserInfo> userInfoProvider;

  public final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public ForumBridgeModule_MembersInjector(Provider<IAppInfo> appInfoProvider, Provider<BuildInfo> buildInfoProvider, Provider<GroupService> groupServiceProvider, Provider<UserInfo> userInfoProvider, Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    this.appInfoProvider = appInfoProvider;
    this.buildInfoProvider = buildInfoProvider;
    this.groupServiceProvider = groupServiceProvider;
    this.userInfoProvider = userInfoProvider;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    ForumBridgeModule module = (ForumBridgeModule) instance;
    if (module == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    // Handing the provider to the base class's static helper keeps that inherited field's
    // injection in one place. Without this call, appInfo would stay unset on this module.
    BaseReactContextBaseJavaModule_MembersInjector.injectAppInfo(module, appInfoProvider);
    module.buildInfo = buildInfoProvider.get();
    module.groupService = groupServiceProvider.get();
    // Unlike buildInfo and groupService, these two fields are not filled by calling get() here.
    // Each provider is handed to DoubleCheck.lazy instead.
    module.userInfoLazy = DoubleCheck.lazy(userInfoProvider);
    module.accountMissingHandlerLazy = DoubleCheck.lazy(accountMissingHandlerProvider);
  }

}
