/*
 * Builds the main OkHttpClient with a bounded connection pool, 20-second connect and read
 * timeouts, no automatic retry on connection failure, certificate pinning and the app's request
 * interceptor. A logging interceptor is added last but set to Level.NONE, so it records nothing.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.baby.rest.RestRequestInterceptor;
import com.weldetra.android.baby.rest.RestRequestInterceptor_Factory;
import com.weldetra.android.trion.utils.RequestUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class AppModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  public final AppModule module;

  public final Provider<RestRequestInterceptor> interceptorProvider;

  public AppModule_ProvideOkHttpClientFactory(AppModule module,
      RestRequestInterceptor_Factory interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    RestRequestInterceptor restRequestInterceptor = interceptorProvider.get();
    OkHttpClient.Builder builder = new OkHttpClient.Builder()
        .connectionPool(new ConnectionPool(5, 59L, TimeUnit.SECONDS))
        .connectTimeout(20L, TimeUnit.SECONDS)
        .readTimeout(20L, TimeUnit.SECONDS)
        .retryOnConnectionFailure(false)
        .addInterceptor(restRequestInterceptor);
    builder.certificatePinner(RequestUtils.certificatePinner());
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
    // Application interceptors run in insertion order, so the logger sees each request after
    // RestRequestInterceptor has run on it.
    builder.addInterceptor(loggingInterceptor);
    OkHttpClient client = builder.build();
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
