/*
 * Dagger members injector for ExploreActivity. create stores two providers, and injectMembers
 * first fills the account-missing handler through the base activity's injector, then sets
 * groupService from its provider. The base class's fields are injected before the subclass field.
 */
package com.weldetra.android.prime.community.ui;

import com.weldetra.android.prime.base.PrimeBaseActivity_MembersInjector;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExploreActivity_MembersInjector implements MembersInjector<ExploreActivity> {
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;
  private final Provider<GroupService> groupServiceProvider;

  @Override
  public final void injectMembers(ExploreActivity instance) {
    // A null target is rejected with a descriptive NullPointerException before any provider is
    // called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    PrimeBaseActivity_MembersInjector.injectAccountMissingHandler(instance, accountMissingHandlerProvider);
    // Each injection calls the provider again, so how many GroupService instances exist depends on
    // that provider's scope.
    instance.groupService = groupServiceProvider.get();
  }

  private ExploreActivity_MembersInjector(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<GroupService> groupServiceProvider) {
    // These checks run only when assertions are enabled. Otherwise null providers are stored and
    // fail at injection time.
    assert accountMissingHandlerProvider != null;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
    assert groupServiceProvider != null;
    this.groupServiceProvider = groupServiceProvider;
  }

  public static MembersInjector<ExploreActivity> create(
      Provider<AccountMissingHandler> accountMissingHandlerProvider,
      Provider<GroupService> groupServiceProvider) {
    return new ExploreActivity_MembersInjector(
        accountMissingHandlerProvider, groupServiceProvider);
  }
}
