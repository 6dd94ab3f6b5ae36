package com.weldetra.android.baby.ui.profile;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.prime.user.AccountMissingHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets only userManager on a ProfileCardHelper. The account-missing handler provider is
 * still asked on every injection, so any creation work or failure it causes still happens.
 */
public final class ProfileCardHelper_MembersInjector implements MembersInjector<ProfileCardHelper> {
  public final Provider<BabyAccountManager> babyAccountManagerProvider;
  public final Provider<AccountMissingHandler> accountMissingHandlerProvider;
  public ProfileCardHelper_MembersInjector(Provider<BabyAccountManager> babyAccountManagerProvider, Provider<AccountMissingHandler> accountMissingHandlerProvider) {
    this.babyAccountManagerProvider = babyAccountManagerProvider;
    this.accountMissingHandlerProvider = accountMissingHandlerProvider;
  }
  @Override
  public void injectMembers(ProfileCardHelper instance) {
    if (instance == null) {
    	// Null is rejected before either provider runs.
    	throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.setUserManager(babyAccountManagerProvider.get());
    // Resolved but not stored on the helper.
    accountMissingHandlerProvider.get();
  }

}
