/*
 * Creates a new BundleDownloader on every get(). It passes the context and app info through the
 * constructor and then sets pubSub on the new instance.
 */
package com.weldetra.android.freeway.bundle;

import android.content.Context;

import com.weldetra.android.baby.di.AppModule_ApplicationContextFactory;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.pubsub.RNPubSub;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BundleDownloader_Factory implements Factory<BundleDownloader> {
  public final Provider<Context> contextProvider;

  public final Provider<IAppInfo> appInfoProvider;

  public final Provider<RNPubSub> pubSubProvider;

  public BundleDownloader_Factory(AppModule_ApplicationContextFactory contextProvider,
      DelegateFactory appInfoProvider, Provider<RNPubSub> pubSubProvider) {
    this.contextProvider = contextProvider;
    this.appInfoProvider = appInfoProvider;
    this.pubSubProvider = pubSubProvider;
  }

  @Override
  public final BundleDownloader get() {
    BundleDownloader instance = new BundleDownloader(contextProvider.get(), appInfoProvider.get());
    // pubSub is set only after construction, so progress downloads and result events depend on
    // this step.
    instance.pubSub = pubSubProvider.get();
    return instance;
  }
}
