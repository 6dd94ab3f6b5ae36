/*
 * Sets context, groupService and photoStore on an existing ShareActivity from three providers, in
 * that order, once per injectMembers call.
 */
package com.weldetra.android.baby.ui.milestone;

import android.content.Context;

import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareActivity_MembersInjector implements MembersInjector<ShareActivity> {
  public final Provider<Context> contextProvider;
  public final Provider<GroupService> groupServiceProvider;
  public final Provider<PhotoStore> photoStoreProvider;

  public ShareActivity_MembersInjector(
      Provider<Context> contextProvider,
      Provider<GroupService> groupServiceProvider,
      Provider<PhotoStore> photoStoreProvider) {
    this.contextProvider = contextProvider;
    this.groupServiceProvider = groupServiceProvider;
    this.photoStoreProvider = photoStoreProvider;
  }

  @Override
  public void injectMembers(ShareActivity instance) {
    if (instance == null) {
      // Thrown before any provider is read, so a null activity triggers no provider calls.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.context = contextProvider.get();
    instance.groupService = groupServiceProvider.get();
    // Reached only if the two earlier providers returned; a throw in either leaves photoStore
    // unset.
    instance.photoStore = photoStoreProvider.get();
  }
}
