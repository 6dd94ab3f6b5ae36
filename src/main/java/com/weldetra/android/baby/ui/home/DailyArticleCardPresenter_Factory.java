/*
 * Builds a DailyArticleCardPresenter on each get() call. It passes a Context from its provider to
 * the constructor, then runs the members injector. This is the step that sets articleFactory, so
 * the presenter's fields are complete only once get() returns.
 */
package com.weldetra.android.baby.ui.home;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class DailyArticleCardPresenter_Factory implements Factory<DailyArticleCardPresenter> {
  public final MembersInjector<DailyArticleCardPresenter> membersInjector;

  public final Provider<Context> contextProvider;

  public DailyArticleCardPresenter_Factory(MembersInjector<DailyArticleCardPresenter> membersInjector, Provider<Context> contextProvider) {  
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
  }

  @Override
  public DailyArticleCardPresenter get() {  
    DailyArticleCardPresenter presenter = new DailyArticleCardPresenter(contextProvider.get());
    membersInjector.injectMembers(presenter);
    return presenter;
  }
}
