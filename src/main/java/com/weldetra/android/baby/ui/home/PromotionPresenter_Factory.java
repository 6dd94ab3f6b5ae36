/*
 * Builds a new PromotionPresenter on each get() from the current context provider value, then runs
 * the stored members injector on it. The presenter creates its own BabyPref and LocalUserPref from
 * that context.
 */
package com.weldetra.android.baby.ui.home;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PromotionPresenter_Factory implements Factory<PromotionPresenter> {
  public final MembersInjector<PromotionPresenter> membersInjector;
  public final Provider<Context> contextProvider;

  public PromotionPresenter_Factory(MembersInjector<PromotionPresenter> membersInjector,
      Provider<Context> contextProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public PromotionPresenter get() {
    PromotionPresenter instance = new PromotionPresenter(contextProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }
}
