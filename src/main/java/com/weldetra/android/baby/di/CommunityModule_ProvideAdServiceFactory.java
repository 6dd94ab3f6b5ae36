/*
 * Dagger factory that builds a new Retrofit AdService on each get() call from the OkHttpClient and
 * Gson its providers return. The base URL comes from BuildInfo.url applied to a fixed address.
 * Responses are parsed with the injected Gson, and calls go through
 * RxErrorHandlingCallAdapterFactory.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.ad.network.AdService;
import com.weldetra.android.trion.rx.RxErrorHandlingCallAdapterFactory;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class CommunityModule_ProvideAdServiceFactory implements Factory<AdService> {
  public final CommunityModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public final Provider<Gson> gsonProvider;

  public CommunityModule_ProvideAdServiceFactory(
      CommunityModule module,
      CommunityModule_ProvideOkHttpClientFactory okHttpClientProvider,
      CommunityModule_ProvideGsonFactory gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public final AdService get() {
    OkHttpClient client = okHttpClientProvider.get();
    Gson gson = gsonProvider.get();
    // Retrofit rejects a base URL whose path does not end in a slash, so whatever BuildInfo.url
    // returns must keep the trailing slash.
    AdService service = new Retrofit.Builder().baseUrl(BuildInfo.url("https://account.example/android/")).client(client)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create()).build().create(AdService.class);
    // Dagger's check throws NullPointerException if the built service is null.
    Preconditions.checkNotNullFromProvides(service);
    return service;
  }
}
