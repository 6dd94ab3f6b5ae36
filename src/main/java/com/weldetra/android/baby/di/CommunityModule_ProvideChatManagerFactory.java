/*
 * Supplies a ChatManager: each get call fetches a BuildInfo and then a Retrofit from their
 * providers and passes both to CommunityModule.provideChatManager. Nothing is cached here. A null
 * result is rejected by Preconditions.checkNotNull, which throws NullPointerException with the
 * message shown, so callers never receive null.
 */
package com.weldetra.android.baby.di;

import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.prime.community.di.BuildInfo;
import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CommunityModule_ProvideChatManagerFactory implements Factory {
  public final CommunityModule module;
  public final Provider<BuildInfo> buildInfoProvider;
  public final Provider<Retrofit> retrofitProvider;

  public CommunityModule_ProvideChatManagerFactory(
      CommunityModule module,
      Provider<BuildInfo> buildInfoProvider,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.buildInfoProvider = buildInfoProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public Object get() {
    ChatManager manager = module.provideChatManager(buildInfoProvider.get(), retrofitProvider.get());
    Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
