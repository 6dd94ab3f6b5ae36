/*
 * Dagger Factory that builds a TutorialController from an application context and a
 * BabyInfoDataManager, fetching each from its provider on every call.
 */
package com.weldetra.android.baby.ui.newhome;

import android.content.Context;

import com.weldetra.android.baby.di.FreewayModule_ProvideApplicationContextFactory;
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TutorialController_Factory implements Factory<TutorialController> {
  public final Provider<Context> contextProvider;

  public final Provider<BabyInfoDataManager> babyInfoDataManagerProvider;

  public TutorialController_Factory(
      FreewayModule_ProvideApplicationContextFactory contextProvider,
      Provider<BabyInfoDataManager> babyInfoDataManagerProvider) {
    this.contextProvider = contextProvider;
    this.babyInfoDataManagerProvider = babyInfoDataManagerProvider;
  }

  @Override
  public TutorialController get() {
    // Each get builds a new controller; whether the dependencies themselves are shared depends on
    // the providers passed in.
    return new TutorialController(contextProvider.get(), babyInfoDataManagerProvider.get());
  }
}
