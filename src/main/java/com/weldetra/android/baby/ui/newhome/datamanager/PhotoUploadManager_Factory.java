/*
 * Dagger Factory that builds a PhotoUploadManager from AppModule's application context.
 */
package com.weldetra.android.baby.ui.newhome.datamanager;

import android.content.Context;

import com.weldetra.android.baby.di.AppModule_ApplicationContextFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoUploadManager_Factory implements Factory<PhotoUploadManager> {
  public final Provider<Context> contextProvider;

  public PhotoUploadManager_Factory(AppModule_ApplicationContextFactory contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PhotoUploadManager get() {
    // Nothing is cached: each get returns a new manager around the context the provider returns.
    return new PhotoUploadManager(contextProvider.get());
  }
}
