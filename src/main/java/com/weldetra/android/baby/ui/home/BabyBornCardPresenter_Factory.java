/*
 * Builds a BabyBornCardPresenter on each get() call. It passes a Context from its provider to the
 * constructor, then hands the new presenter to the members injector. The constructor therefore
 * always runs before any field injection, and every call yields a separate presenter.
 */
package com.weldetra.android.baby.ui.home;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BabyBornCardPresenter_Factory implements Factory<BabyBornCardPresenter> {
  public final MembersInjector<BabyBornCardPresenter> membersInjector;

  public final Provider<Context> contextProvider;

  public BabyBornCardPresenter_Factory(MembersInjector<BabyBornCardPresenter> membersInjector, Provider<Context> contextProvider) {  
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public BabyBornCardPresenter get() {  
    BabyBornCardPresenter presenter = new BabyBornCardPresenter(contextProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }
}
