/*
 * Builds GoogleIapClient objects: get() asks the Application, BillingClientWrapper and IAppInfo
 * providers for a value on every call and passes them, in that order, to a new client.
 */
package com.weldetra.android.freeway.premium.iapclient;

import android.app.Application;

import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.premium.BillingClientWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleIapClient_Factory implements Factory<GoogleIapClient> {
  public final Provider<Application> applicationProvider;

  public final Provider<BillingClientWrapper> billingClientWrapperProvider;

  public final Provider<IAppInfo> appInfoProvider;

  public GoogleIapClient_Factory(Provider<Application> applicationProvider,
      Provider<BillingClientWrapper> billingClientWrapperProvider,
      Provider<IAppInfo> appInfoProvider) {
    this.applicationProvider = applicationProvider;
    this.billingClientWrapperProvider = billingClientWrapperProvider;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public GoogleIapClient get() {
    // This factory keeps no BillingClientWrapper of its own, so whether clients share one depends
    // only on how its provider is bound.
    return new GoogleIapClient(applicationProvider.get(), billingClientWrapperProvider.get(), appInfoProvider.get());
  }
}
