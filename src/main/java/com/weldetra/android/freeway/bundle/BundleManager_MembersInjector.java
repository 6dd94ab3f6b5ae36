/*
 * Gives a BundleManager the Android Context, RNApi client, app info and BundleDownloader it uses,
 * through Dagger's MembersInjector contract. The four Providers are fixed at construction.
 * injectMembers throws on a null manager and otherwise calls each get() once and writes the result
 * to the matching field.
 */
package com.weldetra.android.freeway.bundle;

import android.content.Context;

import com.weldetra.android.freeway.di.IAppInfo;
import com.weldetra.android.freeway.rest.RNApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BundleManager_MembersInjector implements MembersInjector<BundleManager> {
  public final Provider<Context> contextProvider;

  public final Provider<RNApi> rnApiProvider;

  public final Provider<IAppInfo> appInfoProvider;

  public final Provider<BundleDownloader> bundleDownloaderProvider;

  public BundleManager_MembersInjector(Provider<Context> contextProvider,
      Provider<RNApi> rnApiProvider,
      Provider<IAppInfo> appInfoProvider,
      Provider<BundleDownloader> bundleDownloaderProvider) {
    this.contextProvider = contextProvider;
    this.rnApiProvider = rnApiProvider;
    this.appInfoProvider = appInfoProvider;
    this.bundleDownloaderProvider = bundleDownloaderProvider;
  }

  @Override
  public void injectMembers(BundleManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment follows the order of the constructor parameters, so a provider that throws leaves
    // every field after it unset.
    instance.context = contextProvider.get();
    instance.api = rnApiProvider.get();
    instance.appInfo = appInfoProvider.get();
    instance.downloader = bundleDownloaderProvider.get();
  }
}
