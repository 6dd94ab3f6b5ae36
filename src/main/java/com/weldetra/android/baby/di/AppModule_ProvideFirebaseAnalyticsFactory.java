/*
 * Supplies the FirebaseAnalytics instance for the BabyApplication through
 * FirebaseAnalytics.getInstance on each get.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.baby.base.BabyApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFirebaseAnalyticsFactory implements
    Factory<FirebaseAnalytics> {
  public final AppModule module;

  public final Provider<BabyApplication> applicationProvider;

  public AppModule_ProvideFirebaseAnalyticsFactory(AppModule module,
      Provider<BabyApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    BabyApplication application = applicationProvider.get();
    // getInstance returns the process-wide instance, so repeated gets yield the same object even
    // though this factory keeps no state.
    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(application);
    // Turns an unexpected null into a NullPointerException at the provision point.
    Preconditions.checkNotNullFromProvides(firebaseAnalytics);
    return firebaseAnalytics;
  }
}
