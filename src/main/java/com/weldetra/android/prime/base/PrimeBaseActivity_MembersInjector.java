/*
 * Sets up PrimeBaseActivity for Dagger: it holds a Provider and, in injectMembers, fills the
 * activity's public accountMissingHandler field with provider.get(). Until that runs, the field
 * stays null.
 */
package com.weldetra.android.prime.base;

import com.weldetra.android.prime.user.AccountMissingHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrimeBaseActivity_MembersInjector implements MembersInjector<PrimeBaseActivity> {
  private final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public PrimeBaseActivity_MembersInjector(Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
  }

  public static MembersInjector<PrimeBaseActivity> create(
      Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    return new PrimeBaseActivity_MembersInjector(accountMissingHandlerProvider);
  }

  @Override
  public void injectMembers(PrimeBaseActivity instance) {
    injectAccountMissingHandler(instance, accountMissingHandlerProvider);
  }

  public static void injectAccountMissingHandler(PrimeBaseActivity instance,
      Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    // Because this method is static, the field can be filled with any provider, without an
    // injector instance.
    instance.accountMissingHandler = accountMissingHandlerProvider.get();
  }
}
