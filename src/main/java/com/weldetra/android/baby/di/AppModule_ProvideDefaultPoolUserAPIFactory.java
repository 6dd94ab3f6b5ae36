/*
 * Supplies UserAPI for injection: get() obtains a Retrofit from its provider and hands it to the
 * static AppModule.provideDefaultPoolUserAPI, throwing NullPointerException if that returns null.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.baby.rest.UserAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideDefaultPoolUserAPIFactory implements Factory<UserAPI> {
  private final AppModule module;
  private final Provider<Retrofit> retrofitProvider;

  @Override
  public UserAPI get() {
    return Preconditions.checkNotNull(
        AppModule.provideDefaultPoolUserAPI(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private AppModule_ProvideDefaultPoolUserAPIFactory(
      AppModule module, Provider<Retrofit> retrofitProvider) {
    assert module != null;
    this.module = module;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * This is the static entry point; because the constructor is private, instances can be built
   * only here.
   */
  public static Factory<UserAPI> create(AppModule module, Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProvideDefaultPoolUserAPIFactory(module, retrofitProvider);
  }
}
