/*
 * Builds a ForecastTimelineViewModel for Dagger: each get call asks the Application and DbModel
 * providers for their current values and passes them to a new view model.
 */
package com.weldetra.android.baby.ui.forecast;

import android.app.Application;

import com.weldetra.android.baby.db.DbModel;
import com.weldetra.android.baby.di.AppModule_ApplicationFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForecastTimelineViewModel_Factory implements Factory<ForecastTimelineViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<DbModel> dbModelProvider;

  /**
   * The application provider is typed as AppModule_ApplicationFactory, so that class must
   * implement Provider<Application> for the field assignment to compile.
   */
  public ForecastTimelineViewModel_Factory(final AppModule_ApplicationFactory applicationProvider,
      final Provider<DbModel> dbModelProvider) {
    this.applicationProvider = applicationProvider;
    this.dbModelProvider = dbModelProvider;
  }

  @Override
  public final ForecastTimelineViewModel get() {
    return new ForecastTimelineViewModel(applicationProvider.get(), dbModelProvider.get());
  }
}
