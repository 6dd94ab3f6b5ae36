/*
 * Builds the AdsApi Retrofit service on the shared OkHttpClient, with Gson conversion and the Rx
 * error-handling call adapter. get delegates to the static provideAdsApi, which builds a new
 * Retrofit each time it runs and creates the service interface from it.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.ads.rest.AdsApi;
import com.weldetra.android.trion.rx.RxErrorHandlingCallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AppModule_ProvideAdsApiFactory implements Factory<AdsApi> {
  public final AppModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public AppModule_ProvideAdsApiFactory(AppModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public AdsApi get() {
    return provideAdsApi(module, okHttpClientProvider);
  }

  public static AdsApi provideAdsApi(AppModule instance,
      Provider<OkHttpClient> okHttpClientProvider) {
    // The client is pulled from the provider only here, when the service is built, not when the
    // factory is constructed.
    AdsApi adsApi = new Retrofit.Builder().baseUrl(BuildInfo.url("https://account.service.example/android/"))
        .client(okHttpClientProvider.get())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create()).build()
        .create(AdsApi.class);
    // Throws NullPointerException if create returned null.
    Preconditions.checkNotNullFromProvides(adsApi);
    return adsApi;
  }
}
