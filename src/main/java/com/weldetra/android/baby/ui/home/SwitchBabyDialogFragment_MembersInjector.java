/*
 * Fills the account manager, local client and context fields of a SwitchBabyDialogFragment from
 * Dagger providers. The fragment uses these fields after its onCreate injection, when it builds
 * BabyPref and handles row clicks, so injection must finish before then.
 */
package com.weldetra.android.baby.ui.home;

import android.content.Context;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.logic.LocalClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwitchBabyDialogFragment_MembersInjector implements MembersInjector<SwitchBabyDialogFragment> {
  private final Provider<BabyAccountManager> accountManagerProvider;
  private final Provider<LocalClient> localClientProvider;
  private final Provider<Context> contextProvider;

  private SwitchBabyDialogFragment_MembersInjector(
      Provider<BabyAccountManager> accountManagerProvider,
      Provider<LocalClient> localClientProvider,
      Provider<Context> contextProvider) {  
    assert accountManagerProvider != null;
    this.accountManagerProvider = accountManagerProvider;
    assert localClientProvider != null;
    this.localClientProvider = localClientProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public void injectMembers(SwitchBabyDialogFragment instance) {
    // A null target is rejected before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.accountManager = accountManagerProvider.get();
    instance.localClient = localClientProvider.get();
    instance.context = contextProvider.get();
  }

  /**
   * Static entry point; the three providers go in field order to the private constructor.
   */
  public static MembersInjector<SwitchBabyDialogFragment> create(
      Provider<BabyAccountManager> accountManagerProvider,
      Provider<LocalClient> localClientProvider,
      Provider<Context> contextProvider) {
    return new SwitchBabyDialogFragment_MembersInjector(
        accountManagerProvider,
        localClientProvider,
        contextProvider);
  }
}
