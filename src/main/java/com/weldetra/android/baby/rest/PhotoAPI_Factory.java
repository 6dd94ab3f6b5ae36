/*
 * Dagger factory that builds a new PhotoAPI on each get() from four providers: context, photo
 * store, user API and local client.
 */
package com.weldetra.android.baby.rest;

import android.content.Context;

import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.internal.Factory;

public final class PhotoAPI_Factory implements Factory<PhotoAPI> {
  public final javax.inject.Provider<Context> contextProvider;

  public final javax.inject.Provider<PhotoStore> photoStoreProvider;

  public final javax.inject.Provider<UserAPI> userAPIProvider;

  public final javax.inject.Provider<LocalClient> localClientProvider;

  public PhotoAPI_Factory(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<PhotoStore> photoStoreProvider,
      javax.inject.Provider<UserAPI> userAPIProvider,
      javax.inject.Provider<LocalClient> localClientProvider) {
    this.contextProvider = contextProvider;
    this.photoStoreProvider = photoStoreProvider;
    this.userAPIProvider = userAPIProvider;
    this.localClientProvider = localClientProvider;
  }

  @Override
  public PhotoAPI get() {
    // The providers are resolved in constructor order on every call. With unscoped bindings each
    // PhotoAPI gets its own store, user API and client, and no members injection follows
    // construction.
    PhotoAPI instance = new PhotoAPI(contextProvider.get(), photoStoreProvider.get(), userAPIProvider.get(), localClientProvider.get());
    return instance;
  }
}
