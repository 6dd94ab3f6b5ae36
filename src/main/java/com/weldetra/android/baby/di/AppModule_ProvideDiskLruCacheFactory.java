/*
 * Opens the image disk cache in an image_store_cache folder under the Application's cache
 * directory.
 */
package com.weldetra.android.baby.di;

import android.app.Application;
import android.content.Context;

import com.weldetra.android.trion.file.DiskLruCache;

import dagger.internal.Factory;

import java.io.File;
import java.io.IOException;

import javax.inject.Provider;

public final class AppModule_ProvideDiskLruCacheFactory implements Factory<DiskLruCache> {
  public final AppModule module;

  public final Provider<Application> applicationProvider;

  public AppModule_ProvideDiskLruCacheFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DiskLruCache get() {
    Context context = applicationProvider.get();
    File cacheDir = context.getCacheDir();
    File cacheFile = new File(cacheDir, "image_store_cache");
    // mkdirs also returns false when the folder already exists, so its result is not a reliable
    // failure signal.
    cacheFile.mkdirs();
    try {
      return DiskLruCache.open(cacheFile);
    } catch (IOException e) {
      // The checked IOException is rethrown unchecked, since Provider.get cannot declare it.
      throw new IllegalStateException("Open disk cache fail", e);
    }
  }
}
