/*
 * Sets four fields of an InviteCaregiverDialogFragment. Each injectMembers call asks each provider
 * once, in the order user API, local client, account manager, context.
 */
package com.weldetra.android.baby.ui.profile;

import android.content.Context;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.rest.UserAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InviteCaregiverDialogFragment_MembersInjector implements MembersInjector<InviteCaregiverDialogFragment> {
  public final Provider<UserAPI> userApiProvider;
  public final Provider<LocalClient> localClientProvider;
  public final Provider<BabyAccountManager> babyAccountManagerProvider;
  public final Provider<Context> contextProvider;
  /**
   * The providers are held as passed for the life of this injector.
   */
  public InviteCaregiverDialogFragment_MembersInjector(Provider<UserAPI> userApiProvider, Provider<LocalClient> localClientProvider, Provider<BabyAccountManager> babyAccountManagerProvider, Provider<Context> contextProvider) {
    this.userApiProvider = userApiProvider;
    this.localClientProvider = localClientProvider;
    this.babyAccountManagerProvider = babyAccountManagerProvider;
    this.contextProvider = contextProvider;
  }
  @Override
  public void injectMembers(InviteCaregiverDialogFragment instance) {
    // A null fragment throws before any provider runs.
    if (instance == null) {
    	throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A provider that throws stops the sequence, leaving earlier fields set and later ones
    // untouched.
    instance.userApi = userApiProvider.get();
    instance.localClient = localClientProvider.get();
    // The account manager is stored in the field named accountManager.
    instance.accountManager = babyAccountManagerProvider.get();
    instance.context = contextProvider.get();
  }

}
