/*
 * Fills the injectable fields of an existing CreationActivity, pulling one value from each stored
 * provider per injectMembers call. Five providers are read and four fields are assigned, in the
 * order listed.
 */
package com.weldetra.android.baby.ui.milestone;

import android.content.Context;

import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.rest.UserAPI;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreationActivity_MembersInjector implements MembersInjector<CreationActivity> {
  public final Provider<LocalClient> localClientProvider;
  public final Provider<UserAPI> userApiProvider;
  public final Provider<Context> contextProvider;
  public final Provider<MilestoneHelper> milestoneHelperProvider;
  public final Provider<PhotoStore> photoStoreProvider;

  public CreationActivity_MembersInjector(
      Provider<LocalClient> localClientProvider,
      Provider<UserAPI> userApiProvider,
      Provider<Context> contextProvider,
      Provider<MilestoneHelper> milestoneHelperProvider,
      Provider<PhotoStore> photoStoreProvider) {
    this.localClientProvider = localClientProvider;
    this.userApiProvider = userApiProvider;
    this.contextProvider = contextProvider;
    this.milestoneHelperProvider = milestoneHelperProvider;
    this.photoStoreProvider = photoStoreProvider;
  }

  @Override
  public void injectMembers(CreationActivity instance) {
    if (instance == null) {
      // A null instance fails fast before any provider is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localClient = localClientProvider.get();
    // Requested but not assigned to any field.
    userApiProvider.get();
    // Assignments happen one by one, so if a provider throws here, localClient is already set and
    // the later fields are not.
    instance.context = contextProvider.get();
    instance.milestoneHelper = milestoneHelperProvider.get();
    instance.photoStore = photoStoreProvider.get();
  }
}
