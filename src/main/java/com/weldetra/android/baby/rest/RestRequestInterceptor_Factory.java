/*
 * Dagger Factory for RestRequestInterceptor. It keeps one provider per constructor argument and
 * builds the interceptor on demand from a Context, an IAppInfo and a BabyAccountManager.
 */
package com.weldetra.android.baby.rest;

import android.content.Context;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.freeway.di.IAppInfo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestRequestInterceptor_Factory implements Factory<RestRequestInterceptor> {

  public final Provider<Context> contextProvider;

  public final Provider<IAppInfo> appInfoProvider;

  public final Provider<BabyAccountManager> accountManagerProvider;

  public RestRequestInterceptor_Factory(Provider<Context> contextProvider,
      Provider<IAppInfo> appInfoProvider,
      Provider<BabyAccountManager> accountManagerProvider) {
    this.contextProvider = contextProvider;
    this.appInfoProvider = appInfoProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  /**
   * Each call asks every provider again and returns a new interceptor, so any sharing or caching
   * depends on the providers.
   */
  @Override
  public RestRequestInterceptor get() {
    return new RestRequestInterceptor(
        contextProvider.get(), appInfoProvider.get(), accountManagerProvider.get());
  }

}
