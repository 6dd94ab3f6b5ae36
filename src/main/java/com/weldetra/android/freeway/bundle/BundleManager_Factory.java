/*
 * Creates a new BundleManager on every get() and field-injects its context, API, app info and
 * downloader from the stored providers.
 */
package com.weldetra.android.freeway.bundle;

import android.content.Context;

import com.weldetra.android.baby.di.AppModule_ApplicationContextFactory;
import com.weldetra.android.baby.di.FreewayModule_ProvideRNApiFactory;
import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.rest.RNApi;

import dagger.internal.DelegateFactory;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class BundleManager_Factory implements Factory<BundleManager> {
  public final Provider<Context> contextProvider;

  public final Provider<RNApi> apiProvider;

  public final Provider<IAppInfo> appInfoProvider;

  public final Provider<BundleDownloader> downloaderProvider;

  /**
   * Takes concrete factory types for context, API and app info but stores them as plain Provider
   * references.
   */
  public BundleManager_Factory(AppModule_ApplicationContextFactory contextProvider,
      FreewayModule_ProvideRNApiFactory apiProvider, DelegateFactory appInfoProvider,
      Provider<BundleDownloader> downloaderProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.appInfoProvider = appInfoProvider;
    this.downloaderProvider = downloaderProvider;
  }

  @Override
  public final BundleManager get() {
    BundleManager instance = new BundleManager();
    instance.context = contextProvider.get();
    instance.api = apiProvider.get();
    instance.appInfo = appInfoProvider.get();
    // Each get() asks downloaderProvider for a downloader, so whether managers share one depends
    // on that provider.
    instance.downloader = downloaderProvider.get();
    return instance;
  }
}
