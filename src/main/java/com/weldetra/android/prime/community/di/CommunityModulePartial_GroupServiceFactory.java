/*
 * Supplies a GroupService to dependency injection by building a Retrofit client on each get()
 * call. It takes the build info and OkHttp client from its providers, sets a base URL from
 * BuildInfo.url, adds a Gson converter and an Rx error-handling call adapter, then wraps the
 * Retrofit-made GroupService in a GroupServiceProxy.
 */
package com.weldetra.android.prime.community.di;

import com.weldetra.android.baby.di.CommunityModule_ProvideOkHttpClientFactory;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.community.rest.GroupServiceProxy;
import com.weldetra.android.trion.rx.RxErrorHandlingCallAdapterFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class CommunityModulePartial_GroupServiceFactory implements Factory<GroupService> {
  public final CommunityModulePartial module;
  public final Provider<BuildInfo> buildInfoProvider;
  public final Provider<OkHttpClient> okHttpClientProvider;

  public CommunityModulePartial_GroupServiceFactory(CommunityModulePartial module,
      Provider<BuildInfo> buildInfoProvider,
      CommunityModule_ProvideOkHttpClientFactory okHttpClientProvider) {
    this.module = module;
    this.buildInfoProvider = buildInfoProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override public GroupServiceProxy get() {
    // Each call pulls fresh values from both providers and builds a new Retrofit, so nothing is
    // cached here.
    return provideGroupService(module, buildInfoProvider.get(), okHttpClientProvider.get());
  }

  public static GroupServiceProxy provideGroupService(
      CommunityModulePartial instance, BuildInfo buildInfo, OkHttpClient client) {
    Retrofit.Builder builder = new Retrofit.Builder();
    // The returned flag is not used; the same base URL is passed whatever it returns.
    buildInfo.isDebug();
    final Retrofit retrofit = builder
        .baseUrl(BuildInfo.url("https://forum.community.example/android/"))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create())
        .build();

    // Retrofit.create builds an implementation of the GroupService interface from its annotations,
    // which the proxy then wraps.
    return new GroupServiceProxy(retrofit.create(GroupService.class));
  }
}
