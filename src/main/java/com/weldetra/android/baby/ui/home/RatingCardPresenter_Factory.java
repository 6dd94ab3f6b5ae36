/*
 * Builds a new RatingCardPresenter on each get() from the current context, LocalUserPref and
 * BabyAccountManager provider values. It then runs the stored members injector on the new
 * presenter before returning it.
 */
package com.weldetra.android.baby.ui.home;

import android.content.Context;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.storage.pref.LocalUserPref;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RatingCardPresenter_Factory implements Factory<RatingCardPresenter> {
  public final MembersInjector<RatingCardPresenter> membersInjector;
  public final Provider<Context> contextProvider;
  public final Provider<LocalUserPref> localUserPrefProvider;
  public final Provider<BabyAccountManager> accountManagerProvider;

  public RatingCardPresenter_Factory(MembersInjector<RatingCardPresenter> membersInjector,
      Provider<Context> contextProvider, Provider<LocalUserPref> localUserPrefProvider,
      Provider<BabyAccountManager> accountManagerProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
    this.localUserPrefProvider = localUserPrefProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public RatingCardPresenter get() {
    // Unlike PromotionPresenter, this presenter receives its LocalUserPref from a provider. Its
    // UserPref is still built from the context inside the constructor.
    RatingCardPresenter instance =
        new RatingCardPresenter(
            contextProvider.get(), localUserPrefProvider.get(), accountManagerProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
