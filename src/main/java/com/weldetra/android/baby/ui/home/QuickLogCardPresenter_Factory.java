/*
 * Supplies QuickLogCardPresenter instances for Dagger. get builds a new presenter from the Context
 * provider and hands it to MembersInjectors.injectMembers, which applies field injection and
 * returns that same instance.
 */
package com.weldetra.android.baby.ui.home;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class QuickLogCardPresenter_Factory implements Factory<QuickLogCardPresenter> {
  private final MembersInjector<QuickLogCardPresenter> membersInjector;
  private final Provider<Context> contextProvider;

  private QuickLogCardPresenter_Factory(
      MembersInjector<QuickLogCardPresenter> membersInjector,
      Provider<Context> contextProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public QuickLogCardPresenter get() {  
    // The presenter is constructed with only the Context; its other dependencies arrive afterwards
    // through the members injector.
    return MembersInjectors.injectMembers(
        membersInjector,
        new QuickLogCardPresenter(
          contextProvider.get()
    ));
  }

  /**
   * Only way to build this factory; the private constructor stores both arguments.
   */
  public static Factory<QuickLogCardPresenter> create(
      MembersInjector<QuickLogCardPresenter> membersInjector,
      Provider<Context> contextProvider) {
    return new QuickLogCardPresenter_Factory(membersInjector, contextProvider);
  }
}
