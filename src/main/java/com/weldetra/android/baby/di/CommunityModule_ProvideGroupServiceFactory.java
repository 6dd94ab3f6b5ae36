/*
 * Supplies a GroupService: each get call fetches a BuildInfo and then an OkHttpClient from their
 * providers and passes both to CommunityModule.provideGroupService. No instance is kept at this
 * level. A null result is rejected by Preconditions.checkNotNull, which throws
 * NullPointerException with the message shown, so injection sites never see null.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.prime.community.di.BuildInfo;
import com.weldetra.android.prime.community.rest.GroupService;
import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CommunityModule_ProvideGroupServiceFactory implements Factory {
  public final CommunityModule module;
  public final Provider<BuildInfo> buildInfoProvider;
  public final Provider<OkHttpClient> okHttpClientProvider;

  public CommunityModule_ProvideGroupServiceFactory(
      CommunityModule module,
      Provider<BuildInfo> buildInfoProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.buildInfoProvider = buildInfoProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Object get() {
    GroupService service = module.provideGroupService(buildInfoProvider.get(), okHttpClientProvider.get());
    Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }
}
