/*
 * Supplies SolidFeedViewModel objects to Dagger from four stored providers. On each get(), it
 * fetches the application, solid menu factory, baby log helper and local client, and passes them
 * to the constructor in that order.
 */
package com.weldetra.android.baby.ui.dailyLog.solid;

import android.app.Application;

import com.weldetra.android.baby.di.AppModule_ApplicationFactory;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.LocalClient_Factory;
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper;
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SolidFeedViewModel_Factory implements Factory<SolidFeedViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<SolidMenuFactory> solidMenuFactoryProvider;

  public final Provider<BabyLogHelper> babyLogHelperProvider;

  public final Provider<LocalClient> localClientProvider;

  /**
   * The parameter order differs from the field-type grouping: the local client comes last and must
   * be a LocalClient_Factory. The application source must likewise be an
   * AppModule_ApplicationFactory.
   */
  public SolidFeedViewModel_Factory(AppModule_ApplicationFactory applicationProvider,
      Provider<SolidMenuFactory> solidMenuFactoryProvider,
      Provider<BabyLogHelper> babyLogHelperProvider, LocalClient_Factory localClientProvider) {
    this.applicationProvider = applicationProvider;
    this.solidMenuFactoryProvider = solidMenuFactoryProvider;
    this.babyLogHelperProvider = babyLogHelperProvider;
    this.localClientProvider = localClientProvider;
  }

  @Override
  public SolidFeedViewModel get() {
    return new SolidFeedViewModel(applicationProvider.get(), solidMenuFactoryProvider.get(), babyLogHelperProvider.get(), localClientProvider.get());
  }
}
