/*
 * Dagger members injector that sets a SyncJob's bundleManager and pubSub fields from their
 * providers after the job already exists.
 */
package com.weldetra.android.baby.job;

import com.weldetra.android.freeway.bundle.BundleManager;
import com.weldetra.android.freeway.pubsub.RNPubSub;

import dagger.MembersInjector;

public final class SyncJob_MembersInjector implements MembersInjector<SyncJob> {
  public final javax.inject.Provider<BundleManager> bundleManagerProvider;

  public final javax.inject.Provider<RNPubSub> rnPubSubProvider;

  public SyncJob_MembersInjector(javax.inject.Provider<BundleManager> bundleManagerProvider,
      javax.inject.Provider<RNPubSub> rnPubSubProvider) {
    this.bundleManagerProvider = bundleManagerProvider;
    this.rnPubSubProvider = rnPubSubProvider;
  }

  @Override
  public void injectMembers(SyncJob instance) {
    // A null instance fails before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so unscoped bindings give every job its own objects.
    instance.bundleManager = bundleManagerProvider.get();
    instance.pubSub = rnPubSubProvider.get();
  }
}
