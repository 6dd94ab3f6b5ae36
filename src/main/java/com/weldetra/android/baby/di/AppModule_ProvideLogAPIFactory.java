/*
 * Creates the LogAPI service from the shared Retrofit.Builder, so it inherits that builder's base
 * URL, client, Gson converter and Rx call adapter.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.baby.rest.LogAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideLogAPIFactory implements Factory<LogAPI> {
  public final AppModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public AppModule_ProvideLogAPIFactory(AppModule module,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public LogAPI get() {
    Retrofit.Builder builder = builderProvider.get();
    // build() makes a new Retrofit on every get; the builder object is reused as handed over.
    LogAPI logApi = builder.build().create(LogAPI.class);
    Preconditions.checkNotNullFromProvides(logApi);
    return logApi;
  }
}
