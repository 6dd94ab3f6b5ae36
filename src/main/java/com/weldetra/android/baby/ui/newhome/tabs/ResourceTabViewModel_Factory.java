/*
 * Dagger Factory that builds a ResourceTabViewModel from the Application, a UserAPI and a
 * DailyArticleDataManager.
 */
package com.weldetra.android.baby.ui.newhome.tabs;

import android.app.Application;

import com.weldetra.android.baby.di.AppModule_ApplicationFactory;
import com.weldetra.android.baby.di.AppModule_ProvideUserAPIFactory;
import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.baby.ui.newhome.datamanager.DailyArticleDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ResourceTabViewModel_Factory implements Factory<ResourceTabViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<UserAPI> userApiProvider;

  public final Provider<DailyArticleDataManager> dailyArticleDataManagerProvider;

  /**
   * The Application and UserAPI sources are fixed to AppModule's factory types, while the article
   * manager can come from any Provider, such as DailyArticleDataManager_Factory.
   */
  public ResourceTabViewModel_Factory(
      AppModule_ApplicationFactory applicationProvider,
      AppModule_ProvideUserAPIFactory userApiProvider,
      Provider<DailyArticleDataManager> dailyArticleDataManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.userApiProvider = userApiProvider;
    this.dailyArticleDataManagerProvider = dailyArticleDataManagerProvider;
  }

  @Override
  public ResourceTabViewModel get() {
    // Each get constructs a new view model, querying the three providers once each in constructor
    // order.
    return new ResourceTabViewModel(applicationProvider.get(), userApiProvider.get(), dailyArticleDataManagerProvider.get());
  }
}
