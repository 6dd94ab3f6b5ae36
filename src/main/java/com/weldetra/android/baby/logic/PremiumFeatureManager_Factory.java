/*
 * Builds PremiumFeatureManager objects from four providers: a Context, an application coroutine
 * scope, a user API client and an RNPubSub instance. The constructor only keeps the providers.
 */
package com.weldetra.android.baby.logic;

import android.content.Context;

import com.weldetra.android.baby.di.AppModule_AppCoroutineScopeFactory;
import com.weldetra.android.baby.di.AppModule_ProvideUserApiKtFactory;
import com.weldetra.android.baby.rest.UserApiKt;
import com.weldetra.android.freeway.pubsub.RNPubSub;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class PremiumFeatureManager_Factory implements Factory<PremiumFeatureManager> {
  public final Provider<Context> contextProvider;

  public final Provider<CoroutineScope> coroutineScopeProvider;

  public final Provider<UserApiKt> userApiKtProvider;

  public final Provider<RNPubSub> rnPubSubProvider;

  public PremiumFeatureManager_Factory(Provider<Context> contextProvider,
      AppModule_AppCoroutineScopeFactory coroutineScopeProvider, AppModule_ProvideUserApiKtFactory userApiKtProvider,
      Provider<RNPubSub> rnPubSubProvider) {
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.userApiKtProvider = userApiKtProvider;
    this.rnPubSubProvider = rnPubSubProvider;
  }

  @Override
  public final PremiumFeatureManager get() {
    // Providers are read in argument order on each call and a new manager is returned; whether the
    // scope or pub-sub object is shared depends on the providers.
    return new PremiumFeatureManager(contextProvider.get(), coroutineScopeProvider.get(), userApiKtProvider.get(), rnPubSubProvider.get());
  }
}
