/*
 * Fills the @Inject fields of ReplyCreatorActivity from four Providers given to create.
 * injectMembers first runs the PrimeBaseActivity step for the account handler and then sets this
 * class's fields, calling get() once per field.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReplyCreatorActivity_MembersInjector implements MembersInjector<ReplyCreatorActivity> {
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;
  private final Provider<GroupService> groupServiceProvider;
  private final Provider<UserInfo> userInfoProvider;
  private final Provider<PhotoStore> photoStoreProvider;

  @Override
  public final void injectMembers(ReplyCreatorActivity instance) {
    // Fails fast on a null activity, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-activity step runs first, so the base class's members are set before this class's
    // fields are assigned.
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(instance, accountMissingHandlerProvider);
    instance.groupService = groupServiceProvider.get();
    instance.userInfo = userInfoProvider.get();
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
    instance.photoStore = photoStoreProvider.get();
  }

  public static MembersInjector<ReplyCreatorActivity> create(Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<GroupService> groupServiceProvider, Provider<UserInfo> userInfoProvider, Provider<PhotoStore> photoStoreProvider) {
    return new ReplyCreatorActivity_MembersInjector(accountMissingHandlerProvider, groupServiceProvider, userInfoProvider, photoStoreProvider);
  }

  private ReplyCreatorActivity_MembersInjector(Provider<AccountMissingHandler> accountMissingHandlerProvider, Provider<GroupService> groupServiceProvider, Provider<UserInfo> userInfoProvider, Provider<PhotoStore> photoStoreProvider) {  
    // These checks run only when assertions are enabled. Otherwise, a null provider is stored and
    // fails at its first get() in injectMembers.
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
    assert userInfoProvider != null;
    this.userInfoProvider = userInfoProvider;
    assert photoStoreProvider != null;
    this.photoStoreProvider = photoStoreProvider;
  }
}
