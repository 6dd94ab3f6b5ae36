/*
 * Builds a DailyArticleFactory for Dagger by taking the UserAPI from the AppModule provider on
 * each get call.
 */
package com.weldetra.android.baby.ui.home;

import com.weldetra.android.baby.di.AppModule_ProvideUserAPIFactory;
import com.weldetra.android.baby.rest.UserAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DailyArticleFactory_Factory implements Factory<DailyArticleFactory> {
  public final Provider<UserAPI> userApiProvider;

  public DailyArticleFactory_Factory(final AppModule_ProvideUserAPIFactory userApiProvider) {
    this.userApiProvider = userApiProvider;
  }

  @Override
  public final DailyArticleFactory get() {
    return new DailyArticleFactory(userApiProvider.get());
  }
}
