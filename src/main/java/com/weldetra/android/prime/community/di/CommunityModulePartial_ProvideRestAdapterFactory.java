/*
 * Supplies a Retrofit instance to dependency injection, set up the same way as the GroupService
 * factory in this package: a base URL from BuildInfo.url, the injected OkHttp client, a Gson
 * converter and an Rx error-handling call adapter. Each get() builds a new instance from fresh
 * provider values.
 */
package com.weldetra.android.prime.community.di;

import com.weldetra.android.trion.rx.RxErrorHandlingCallAdapterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class CommunityModulePartial_ProvideRestAdapterFactory implements Factory<Retrofit> {
  public final CommunityModulePartial module;
  public final Provider<BuildInfo> buildInfoProvider;
  public final Provider<OkHttpClient> okHttpClientProvider;

  public CommunityModulePartial_ProvideRestAdapterFactory(CommunityModulePartial module,
      Provider<BuildInfo> buildInfoProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.buildInfoProvider = buildInfoProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public Retrofit get() {
    return provideRestAdapter(module, buildInfoProvider.get(), okHttpClientProvider.get());
  }

  public static Retrofit provideRestAdapter(CommunityModulePartial instance, BuildInfo buildInfo,
      OkHttpClient client) {
    Retrofit.Builder builder = new Retrofit.Builder();
    // The result is dropped, so the configuration does not depend on it.
    buildInfo.isDebug();
    Retrofit rv = builder
        .baseUrl(BuildInfo.url("https://forum.community.example/android/"))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
        .build();
    // Dagger's check throws NullPointerException if the built Retrofit is null, so a null never
    // reaches an injection site.
    Preconditions.checkNotNullFromProvides(rv);
    return rv;
  }
}
