/*
 * Builds the OkHttp client builder for injection. Each get() asks the interceptor provider again
 * and passes the result to AppModule's static provideOkHttpClientBuilder.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.baby.rest.RestRequestInterceptor;

import javax.inject.Provider;

public final class AppModule_ProvideOkHttpClientBuilderFactory implements Provider {
  public final AppModule module;

  public final Provider<RestRequestInterceptor> interceptorProvider;

  public AppModule_ProvideOkHttpClientBuilderFactory(AppModule module,
      Provider<RestRequestInterceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public final Object get() {
    RestRequestInterceptor interceptor = interceptorProvider.get();
    return AppModule.provideOkHttpClientBuilder(interceptor);
  }
}
