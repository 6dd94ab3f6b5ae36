/*
 * Injects a BabyBornDialogFragment: after a null check it sets localClient from its provider and
 * then asks the account manager provider as well.
 */
package com.weldetra.android.baby.ui.profile;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.logic.LocalClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BabyBornDialogFragment_MembersInjector implements MembersInjector<BabyBornDialogFragment> {
  public final Provider<LocalClient> localClientProvider;
  public final Provider<BabyAccountManager> babyAccountManagerProvider;
  public BabyBornDialogFragment_MembersInjector(Provider<LocalClient> localClientProvider, Provider<BabyAccountManager> babyAccountManagerProvider) {
    this.localClientProvider = localClientProvider;
    this.babyAccountManagerProvider = babyAccountManagerProvider;
  }
  @Override
  public void injectMembers(BabyBornDialogFragment instance) {
    // A null fragment throws before either provider is asked.
    if (instance == null) {
    	throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The local client is fetched first, so if its provider throws, the account manager provider
    // is never asked.
    instance.localClient = localClientProvider.get();
    // Resolved but not stored on the fragment.
    babyAccountManagerProvider.get();
  }

}
