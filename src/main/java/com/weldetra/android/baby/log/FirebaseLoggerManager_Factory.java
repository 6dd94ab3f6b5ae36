/*
 * Creates a FirebaseLoggerManager from a FirebaseAnalytics provider and a Context provider, asking
 * both anew on every get() call and returning a new manager each time, with no caching of its own.
 */
package com.weldetra.android.baby.log;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirebaseLoggerManager_Factory implements Factory<FirebaseLoggerManager> {
  public final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public final Provider<Context> contextProvider;

  public FirebaseLoggerManager_Factory(Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<Context> contextProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final FirebaseLoggerManager get() {
    return new FirebaseLoggerManager(firebaseAnalyticsProvider.get(), contextProvider.get());
  }
}
