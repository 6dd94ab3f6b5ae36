/*
 * Supplies an IapApi: each get call fetches an OkHttpClient from its provider and passes it to
 * SwerveModule.provideIapApi. No instance is cached here, and a null from the module is rejected
 * by Preconditions.checkNotNull with a NullPointerException.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.swerve.rest.IapApi;
import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class SwerveModule_ProvideIapApiFactory implements Factory {
  public final SwerveModule module;
  public final Provider<OkHttpClient> okHttpClientProvider;

  public SwerveModule_ProvideIapApiFactory(
      SwerveModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Object get() {
    IapApi api = module.provideIapApi(okHttpClientProvider.get());
    Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
