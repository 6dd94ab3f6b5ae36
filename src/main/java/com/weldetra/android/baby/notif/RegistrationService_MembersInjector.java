/*
 * Fills RegistrationService's accountManager and localClient fields from two providers; these are
 * the two values its onHandleIntent relies on.
 */
package com.weldetra.android.baby.notif;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.logic.LocalClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegistrationService_MembersInjector implements MembersInjector<RegistrationService> {
  private final Provider<BabyAccountManager> accountManagerProvider;
  private final Provider<LocalClient> localClientProvider;

  @Override
  public void injectMembers(RegistrationService instance) {
    // A null service is rejected before either provider is called, so nothing is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried once per injection, account manager first, and both fields are set
    // before injectMembers returns.
    instance.accountManager = accountManagerProvider.get();
    instance.localClient = localClientProvider.get();
  }

  private RegistrationService_MembersInjector(
      Provider<BabyAccountManager> accountManagerProvider,
      Provider<LocalClient> localClientProvider) {
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert localClientProvider != null;
    this.localClientProvider = localClientProvider;
  }

  /**
   * The constructor is private, so this is the only way to build the injector; it keeps the
   * providers and calls neither of them until injection.
   */
  public static MembersInjector<RegistrationService> create(
      Provider<BabyAccountManager> accountManagerProvider,
      Provider<LocalClient> localClientProvider) {
    return new RegistrationService_MembersInjector(accountManagerProvider, localClientProvider);
  }
}
