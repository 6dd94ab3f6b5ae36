/*
 * Supplies a Retrofit instance: each get call fetches a BuildInfo and then an OkHttpClient from
 * their providers and passes both to CommunityModule.provideRestAdapter. Nothing is cached here. A
 * null result is rejected by Preconditions.checkNotNull, which throws NullPointerException with
 * the message shown, so callers never receive null.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.prime.community.di.BuildInfo;
import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class CommunityModule_ProvideRestAdapterFactory implements Factory {
  public final CommunityModule module;
  public final Provider<BuildInfo> buildInfoProvider;
  public final Provider<OkHttpClient> okHttpClientProvider;

  public CommunityModule_ProvideRestAdapterFactory(
      CommunityModule module,
      Provider<BuildInfo> buildInfoProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.buildInfoProvider = buildInfoProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Object get() {
    Retrofit retrofit = module.provideRestAdapter(buildInfoProvider.get(), okHttpClientProvider.get());
    Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
    return retrofit;
  }
}
