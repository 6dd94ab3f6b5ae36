/*
 * Builds RNUserPlanManager objects from three providers: each get() call asks every provider for a
 * value and builds a new manager, and nothing is kept between calls.
 */
package com.weldetra.android.freeway.premium;

import android.content.Context;

import com.weldetra.android.baby.di.FreewayModule_ProvideRNApiFactory;
import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.freeway.rest.RNApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RNUserPlanManager_Factory implements Factory<RNUserPlanManager> {
  public final Provider<RNApi> rnApiProvider;

  public final Provider<RNPubSub> rnPubSubProvider;

  public final Provider<Context> contextProvider;

  /**
   * The RNApi source is typed as the module's provider factory, which must itself be a
   * Provider<RNApi> to be stored in the field.
   */
  public RNUserPlanManager_Factory(FreewayModule_ProvideRNApiFactory rnApiProvider,
      Provider<RNPubSub> rnPubSubProvider, Provider<Context> contextProvider) {
    this.rnApiProvider = rnApiProvider;
    this.rnPubSubProvider = rnPubSubProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RNUserPlanManager get() {
    return new RNUserPlanManager(rnApiProvider.get(), rnPubSubProvider.get(), contextProvider.get());
  }
}
