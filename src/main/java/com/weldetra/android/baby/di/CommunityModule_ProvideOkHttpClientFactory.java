/*
 * Hands out the OkHttpClient held by a DelegateFactory, which Dagger uses to break a binding cycle
 * and fills in later. A null client is turned into a NullPointerException.
 */
package com.weldetra.android.baby.di;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CommunityModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  public final CommunityModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public CommunityModule_ProvideOkHttpClientFactory(
      CommunityModule module, DelegateFactory okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public final OkHttpClient get() {
    OkHttpClient client = okHttpClientProvider.get();
    // Same null rule Dagger applies to a non-@Nullable @Provides method.
    if (client == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return client;
  }
}
