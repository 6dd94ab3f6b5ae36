/*
 * Provider that builds a ChatManager from a pub/sub channel, a Retrofit instance and a chat URL.
 * get pulls each dependency from its provider and builds a new ChatManager every time it is
 * called.
 */
package com.weldetra.android.prime.community.di;

import com.weldetra.android.chat.ChatManager;
import com.weldetra.android.freeway.pubsub.RNPubSub;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CommunityModulePartial_ChatManagerFactory implements Provider<ChatManager> {
  public final CommunityModulePartial module;
  public final Provider<RNPubSub> pubSubProvider;
  public final Provider<com.weldetra.android.prime.community.di.BuildInfo> buildInfoProvider;
  public final Provider<Retrofit> restAdapterProvider;

  public CommunityModulePartial_ChatManagerFactory(CommunityModulePartial module,
      Provider<RNPubSub> pubSubProvider,
      Provider<com.weldetra.android.prime.community.di.BuildInfo> buildInfoProvider,
      CommunityModulePartial_ProvideRestAdapterFactory restAdapterProvider) {
    this.module = module;
    this.pubSubProvider = pubSubProvider;
    this.buildInfoProvider = buildInfoProvider;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public ChatManager get() {
    RNPubSub pubSub = pubSubProvider.get();
    buildInfoProvider.get();
    Retrofit restAdapter = restAdapterProvider.get();
    return new ChatManager(pubSub, restAdapter, BuildInfo.url("https://chat-bridge.example/chat"));
  }
}
