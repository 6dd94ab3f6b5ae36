/*
 * Produces WeeklyAnalysisViewModel instances for Dagger from three stored providers. Every get()
 * pulls the application, baby reader and premium feature manager from them and hands them to the
 * constructor.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.analysis;

import android.app.Application;

import com.weldetra.android.baby.di.AppModule_ApplicationFactory;
import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.PremiumFeatureManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WeeklyAnalysisViewModel_Factory implements Factory<WeeklyAnalysisViewModel> {
  public final Provider<Application> applicationProvider;

  public final Provider<BabyReader> babyReaderProvider;

  public final Provider<PremiumFeatureManager> premiumFeatureManagerProvider;

  /**
   * The application source is fixed to AppModule_ApplicationFactory; baby reader and premium
   * feature manager may come from any Provider.
   */
  public WeeklyAnalysisViewModel_Factory(
      AppModule_ApplicationFactory applicationProvider,
      Provider<BabyReader> babyReaderProvider,
      Provider<PremiumFeatureManager> premiumFeatureManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.babyReaderProvider = babyReaderProvider;
    this.premiumFeatureManagerProvider = premiumFeatureManagerProvider;
  }

  @Override
  public WeeklyAnalysisViewModel get() {
    return new WeeklyAnalysisViewModel(
        applicationProvider.get(), babyReaderProvider.get(), premiumFeatureManagerProvider.get());
  }
}
