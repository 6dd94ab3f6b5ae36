/*
 * Builds a PhotoStore from the Application, a separate default OkHttpClient and a
 * DiskCacheSupplier. The disk cache provider is wrapped in DoubleCheck.lazy, so the cache folder
 * is opened only when the store first asks for it and is then reused.
 */
package com.weldetra.android.baby.di;

import android.app.Application;

import com.weldetra.android.trion.file.DiskLruCache;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvidePhotoStoreFactory implements Factory<PhotoStore> {
  public final AppModule module;

  public final Provider<DiskLruCache> diskCacheProvider;

  public final Provider<Application> applicationProvider;

  public AppModule_ProvidePhotoStoreFactory(AppModule module,
      Provider<DiskLruCache> diskCacheProvider, Provider<Application> applicationProvider) {
    this.module = module;
    this.diskCacheProvider = diskCacheProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PhotoStore get() {
    Lazy<DiskLruCache> diskCache = DoubleCheck.lazy(diskCacheProvider);
    Application application = applicationProvider.get();
    // This client is a plain default one, built apart from the configured client in the provider
    // graph.
    return new PhotoStore(application, new OkHttpClient(), new DiskCacheSupplier(diskCache));
  }
}
