/*
 * Dagger members injector for PurchaseStrategy, built with providers for a pack manager, user info
 * and the account-missing handler. injectMembers checks for a null strategy and then assigns the
 * pack manager, the only field PurchaseStrategy declares.
 */
package com.weldetra.android.prime.sticker;

import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseStrategy_MembersInjector implements MembersInjector<PurchaseStrategy> {
  public final Provider<PackManager> packManagerProvider;

  public final Provider<UserInfo> userInfoProvider;

  public final Provider<AccountMissingHandler> accountMissingHandlerProvider;

  public PurchaseStrategy_MembersInjector(Provider<PackManager> packManagerProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    this.packManagerProvider = packManagerProvider;
    this.userInfoProvider = userInfoProvider;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
  }

  @Override
  public void injectMembers(PurchaseStrategy instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigned before the other providers are called, so packManager is already set even if a
    // later get throws.
    instance.packManager = packManagerProvider.get();
    userInfoProvider.get();
    accountMissingHandlerProvider.get();
  }
}
