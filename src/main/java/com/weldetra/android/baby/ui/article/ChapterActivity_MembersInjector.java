/*
 * Sets the userAPI field of a ChapterActivity from the stored provider each time injectMembers is
 * called, after rejecting a null target with NullPointerException.
 */
package com.weldetra.android.baby.ui.article;

import com.weldetra.android.baby.rest.UserAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChapterActivity_MembersInjector implements MembersInjector<ChapterActivity> {
  public final Provider<UserAPI> userAPIProvider;

  public ChapterActivity_MembersInjector(Provider<UserAPI> userAPIProvider) {
    this.userAPIProvider = userAPIProvider;
  }

  @Override
  public void injectMembers(ChapterActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether repeated injections share one UserAPI depends on the provider's own binding.
    instance.userAPI = userAPIProvider.get();
  }
}
