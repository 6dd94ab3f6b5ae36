/*
 * Builds a ForecastViewModel for Dagger from four providers held in the fields. Nothing is
 * resolved at construction; each get call fetches the Application, BabyInfoDataManager, DbModel
 * and PremiumFeatureManager and passes them in that order to a new view model.
 */
package com.weldetra.android.baby.ui.forecast;

import android.app.Application;

import com.weldetra.android.baby.db.DbModel;
import com.weldetra.android.baby.di.AppModule_ApplicationFactory;
import com.weldetra.android.baby.logic.PremiumFeatureManager;
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForecastViewModel_Factory implements Factory<ForecastViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<BabyInfoDataManager> babyInfoDataManagerProvider;

  public final Provider<DbModel> dbModelProvider;

  public final Provider<PremiumFeatureManager> premiumFeatureManagerProvider;

  public ForecastViewModel_Factory(final AppModule_ApplicationFactory applicationProvider,
      final Provider<BabyInfoDataManager> babyInfoDataManagerProvider,
      final Provider<DbModel> dbModelProvider,
      final Provider<PremiumFeatureManager> premiumFeatureManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.babyInfoDataManagerProvider = babyInfoDataManagerProvider;
    this.dbModelProvider = dbModelProvider;
    this.premiumFeatureManagerProvider = premiumFeatureManagerProvider;
  }

  @Override
  public final ForecastViewModel get() {
    // The argument order must match the ForecastViewModel constructor; the Application is passed
    // first, followed by the data manager, database model and premium manager.
    return new ForecastViewModel(applicationProvider.get(), babyInfoDataManagerProvider.get(),
        dbModelProvider.get(), premiumFeatureManagerProvider.get());
  }
}
