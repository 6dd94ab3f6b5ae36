/*
 * Supplies BillingClientWrapper objects: each get() call takes the Application from its provider
 * and builds a new wrapper with it, and the factory caches nothing.
 */
package com.weldetra.android.freeway.premium;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingClientWrapper_Factory implements Factory<BillingClientWrapper> {
  public final Provider<Application> applicationProvider;

  public BillingClientWrapper_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BillingClientWrapper get() {
    return new BillingClientWrapper(applicationProvider.get());
  }
}
