/*
 * Fills a MyGroupsActivity's injected fields. It first sets the base activity's account-missing
 * handler, then sets groupService from its provider. Instances come only from create; the private
 * constructor keeps both providers and asserts they are non-null, a check that runs only when
 * assertions are enabled. injectMembers throws NullPointerException for a null activity.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyGroupsActivity_MembersInjector implements MembersInjector<MyGroupsActivity> {
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  private final Provider<GroupService> groupServiceProvider;

  @Override
  public final void injectMembers(MyGroupsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(instance, accountMissingHandlerProvider);
    // Calls the provider on each injection; whether this returns a shared instance depends on how
    // the provider is scoped.
    instance.groupService = groupServiceProvider.get();
  }

  private MyGroupsActivity_MembersInjector(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<GroupService> groupServiceProvider) {  
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;  
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
  }

  public static MembersInjector<MyGroupsActivity> create(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<GroupService> groupServiceProvider) {  
    return new MyGroupsActivity_MembersInjector(accountMissingHandlerProvider, groupServiceProvider);
  }
}
