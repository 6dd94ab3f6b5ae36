/*
 * Supplies the OkHttpClient for injection: get() takes a RestRequestInterceptor from its provider
 * and hands it to the static AppModule.provideDefaultOkHttpClient. Instances come only from
 * create(), since the constructor is private.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.baby.rest.RestRequestInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideDefaultOkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;
  private final Provider<RestRequestInterceptor> interceptorProvider;

  @Override
  public OkHttpClient get() {
    // The interceptor provider is queried on every call; if the module method returns null,
    // checkNotNull throws NullPointerException with the message below, so dependants never receive
    // a null client.
    return Preconditions.checkNotNull(
        AppModule.provideDefaultOkHttpClient(interceptorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private AppModule_ProvideDefaultOkHttpClientFactory(
      AppModule module, Provider<RestRequestInterceptor> interceptorProvider) {
    assert module != null;
    this.module = module;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
  }

  public static Factory<OkHttpClient> create(
      AppModule module, Provider<RestRequestInterceptor> interceptorProvider) {
    return new AppModule_ProvideDefaultOkHttpClientFactory(module, interceptorProvider);
  }
}
