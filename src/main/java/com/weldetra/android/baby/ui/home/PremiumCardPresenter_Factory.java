/*
 * Builds a PremiumCardPresenter on each get() from the current context, UserAPI and
 * BabyAccountManager provider values. It then runs the stored members injector on the new
 * presenter before returning it.
 */
package com.weldetra.android.baby.ui.home;

import android.content.Context;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.rest.UserAPI;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiumCardPresenter_Factory implements Factory<PremiumCardPresenter> {
  public final MembersInjector<PremiumCardPresenter> membersInjector;
  public final Provider<Context> contextProvider;
  public final Provider<UserAPI> userApiProvider;
  public final Provider<BabyAccountManager> accountManagerProvider;

  public PremiumCardPresenter_Factory(MembersInjector<PremiumCardPresenter> membersInjector,
      Provider<Context> contextProvider, Provider<UserAPI> userApiProvider,
      Provider<BabyAccountManager> accountManagerProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
    this.userApiProvider = userApiProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public PremiumCardPresenter get() {
    // Only these three values come through the constructor. The fragment, views, binding and
    // featureConfig stay null until the presenter's own onViewCreated and onResume fill them.
    PremiumCardPresenter instance = new PremiumCardPresenter(contextProvider.get(), userApiProvider.get(), accountManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
