/*
 * Sets the articleFactory field of a DailyArticleCardPresenter from its provider, calling get()
 * once per injection. DailyArticleCardPresenter.loadArticles depends on this field, so injection
 * must finish before its first load.
 */
package com.weldetra.android.baby.ui.home;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DailyArticleCardPresenter_MembersInjector implements MembersInjector<DailyArticleCardPresenter> {
  public final Provider<DailyArticleFactory> articleFactoryProvider;

  public DailyArticleCardPresenter_MembersInjector(Provider<DailyArticleFactory> articleFactoryProvider) {  
    this.articleFactoryProvider = articleFactoryProvider;
  }

  @Override
  public void injectMembers(DailyArticleCardPresenter instance) {  
    // A null target throws NullPointerException before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.articleFactory = articleFactoryProvider.get();
  }
}
