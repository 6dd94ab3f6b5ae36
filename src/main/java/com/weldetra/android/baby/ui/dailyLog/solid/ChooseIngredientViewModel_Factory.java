/*
 * Builds ChooseIngredientViewModel instances for Dagger. Each get() reads the application, local
 * client and solid menu factory from the stored providers and passes them to the constructor in
 * that order.
 */
package com.weldetra.android.baby.ui.dailyLog.solid;

import android.app.Application;

import com.weldetra.android.baby.di.AppModule_ApplicationFactory;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.LocalClient_Factory;
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseIngredientViewModel_Factory implements Factory<ChooseIngredientViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<LocalClient> localClientProvider;

  public final Provider<SolidMenuFactory> solidMenuFactoryProvider;

  /**
   * Two arguments are concrete factory types, AppModule_ApplicationFactory and
   * LocalClient_Factory, which are stored as plain providers. Only the solid menu factory may be
   * any Provider.
   */
  public ChooseIngredientViewModel_Factory(AppModule_ApplicationFactory applicationProvider,
      LocalClient_Factory localClientProvider,
      Provider<SolidMenuFactory> solidMenuFactoryProvider) {
    this.applicationProvider = applicationProvider;
    this.localClientProvider = localClientProvider;
    this.solidMenuFactoryProvider = solidMenuFactoryProvider;
  }

  @Override
  public ChooseIngredientViewModel get() {
    return new ChooseIngredientViewModel(applicationProvider.get(), localClientProvider.get(), solidMenuFactoryProvider.get());
  }
}
