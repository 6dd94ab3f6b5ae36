/*
 * Builds the BryoAPI Retrofit service with Moshi for JSON and NetworkResponseAdapterFactory for
 * call results. Moshi is assembled with two adapter factories. The OkHttpClient comes from a
 * DelegateFactory, so the client binding may be wired in after this factory is created.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.baby.rest.BryoAPI;
import com.weldetra.android.network.GlowCompatJsonAdapterFactory;
import com.weldetra.android.network.NetworkResponseAdapterFactory;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class AppModule_ProvideBryoApiFactory implements Factory<BryoAPI> {
  public final AppModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideBryoApiFactory(AppModule module,
      DelegateFactory<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public BryoAPI get() {
    return provideBryoApi(module, okHttpClientProvider);
  }

  public static BryoAPI provideBryoApi(AppModule instance,
      Provider<OkHttpClient> okHttpClientProvider) {
    // Moshi tries adapter factories in the order added, so GlowCompatJsonAdapterFactory gets the
    // first chance at each type and KotlinJsonAdapterFactory handles what it declines.
    Moshi.Builder builder = new Moshi.Builder();
    builder.add(new GlowCompatJsonAdapterFactory());
    builder.add(new KotlinJsonAdapterFactory());
    Moshi moshi = builder.build();
    // A new Moshi and Retrofit are built on each call; nothing is cached here.
    BryoAPI bryoApi = new Retrofit.Builder().baseUrl(BuildInfo.url("https://account.service.example/android/"))
        .client(okHttpClientProvider.get())
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .addCallAdapterFactory(new NetworkResponseAdapterFactory()).build()
        .create(BryoAPI.class);
    Preconditions.checkNotNullFromProvides(bryoApi);
    return bryoApi;
  }
}
