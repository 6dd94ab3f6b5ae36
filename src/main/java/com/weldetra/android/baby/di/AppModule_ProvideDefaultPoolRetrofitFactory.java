/*
 * Supplies Retrofit for injection: get() takes an OkHttpClient from its provider and passes it to
 * the static AppModule.provideDefaultPoolRetrofit.
 */
package com.weldetra.android.baby.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class AppModule_ProvideDefaultPoolRetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;

  @Override
  public Retrofit get() {
    // A null result from the module method is turned into a NullPointerException here, so
    // dependants never receive a null Retrofit.
    return Preconditions.checkNotNull(
        AppModule.provideDefaultPoolRetrofit(okHttpClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private AppModule_ProvideDefaultPoolRetrofitFactory(
      AppModule module, Provider<OkHttpClient> okHttpClientProvider) {
    assert module != null;
    this.module = module;
    // Each assert runs only when assertions are enabled; without them, a null provider first shows
    // up as an exception in get().
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static Factory<Retrofit> create(
      AppModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideDefaultPoolRetrofitFactory(module, okHttpClientProvider);
  }
}
