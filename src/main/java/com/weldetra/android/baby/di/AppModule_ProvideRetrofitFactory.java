/*
 * Supplies an unbuilt Retrofit.Builder preset with the base URL, the shared OkHttpClient, Gson
 * conversion and the Rx error-handling call adapter. The UserAPI and LogAPI factories each call
 * build on it to create their service.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.trion.rx.RxErrorHandlingCallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AppModule_ProvideRetrofitFactory implements Factory<Retrofit.Builder> {
  public final AppModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideRetrofitFactory(AppModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit.Builder get() {
    OkHttpClient okHttpClient = okHttpClientProvider.get();
    // Returning the builder rather than a Retrofit lets each consumer build its own instance; a
    // new builder is made on every get.
    Retrofit.Builder builder = new Retrofit.Builder().baseUrl(BuildInfo.url("https://baby.service.example/android/"))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create());
    Preconditions.checkNotNullFromProvides(builder);
    return builder;
  }
}
