/*
 * Dagger factory for the RNApi Retrofit service. get() reads the OkHttpClient from its provider
 * and passes it to the static provideRNApi, which builds a new Retrofit instance on every call.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.freeway.rest.RNApi;
import com.weldetra.android.trion.rx.RxErrorHandlingCallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class FreewayModule_ProvideRNApiFactory implements Factory<RNApi> {
  public final FreewayModule module;

  public final Provider<OkHttpClient> okHttpClientProvider;

  public FreewayModule_ProvideRNApiFactory(
      FreewayModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static RNApi provideRNApi(FreewayModule module, OkHttpClient client) {
    // GsonConverterFactory.create() with no argument uses a default Gson rather than an injected
    // one. The base URL goes through BuildInfo.url and must end in a slash for Retrofit to accept
    // it.
    RNApi api = new Retrofit.Builder().baseUrl(BuildInfo.url("https://account.example/android/")).client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create()).build().create(RNApi.class);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }

  @Override
  public final RNApi get() {
    OkHttpClient client = okHttpClientProvider.get();
    return provideRNApi(module, client);
  }
}
