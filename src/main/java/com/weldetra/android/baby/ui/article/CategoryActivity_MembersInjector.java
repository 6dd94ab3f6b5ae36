/*
 * Fills the userAPI and babyAccountManager fields of a CategoryActivity from two providers held
 * since construction; nothing is fetched until injectMembers runs, and each run calls each
 * provider's get once.
 */
package com.weldetra.android.baby.ui.article;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.rest.UserAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CategoryActivity_MembersInjector implements MembersInjector<CategoryActivity> {
  public final Provider<UserAPI> userAPIProvider;
  public final Provider<BabyAccountManager> babyAccountManagerProvider;

  public CategoryActivity_MembersInjector(Provider<UserAPI> userAPIProvider,
      Provider<BabyAccountManager> babyAccountManagerProvider) {
    this.userAPIProvider = userAPIProvider;
    this.babyAccountManagerProvider = babyAccountManagerProvider;
  }

  @Override
  public void injectMembers(CategoryActivity instance) {
    // A null target fails fast with NullPointerException before any provider is asked, so no
    // provider work happens for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userAPI = userAPIProvider.get();
    instance.babyAccountManager = babyAccountManagerProvider.get();
  }
}
