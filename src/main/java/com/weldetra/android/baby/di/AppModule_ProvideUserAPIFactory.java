/*
 * Creates the UserAPI service from the shared Retrofit.Builder, building a fresh Retrofit on each
 * get. It therefore shares that builder's base URL, client and converters with LogAPI.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.baby.rest.UserAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideUserAPIFactory implements Factory<UserAPI> {
  public final AppModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public AppModule_ProvideUserAPIFactory(AppModule module,
      Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public UserAPI get() {
    Retrofit.Builder builder = builderProvider.get();
    UserAPI userApi = builder.build().create(UserAPI.class);
    // Throws NullPointerException rather than injecting a null service.
    Preconditions.checkNotNullFromProvides(userApi);
    return userApi;
  }
}
