/*
 * Builds SamsungIapClient objects from an Application provider and an IAppInfo provider. Unlike
 * the Google client it needs no BillingClientWrapper, and get() builds a new client on every call.
 */
package com.weldetra.android.freeway.premium.iapclient;

import android.app.Application;

import com.weldetra.android.freeway.di.IAppInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SamsungIapClient_Factory implements Factory<SamsungIapClient> {
  public final Provider<Application> applicationProvider;

  public final Provider<IAppInfo> appInfoProvider;

  public SamsungIapClient_Factory(Provider<Application> applicationProvider,
      Provider<IAppInfo> appInfoProvider) {
    this.applicationProvider = applicationProvider;
    this.appInfoProvider = appInfoProvider;
  }

  @Override
  public SamsungIapClient get() {
    return new SamsungIapClient(applicationProvider.get(), appInfoProvider.get());
  }
}
