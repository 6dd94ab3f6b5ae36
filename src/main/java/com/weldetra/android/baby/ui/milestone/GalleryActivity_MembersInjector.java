/*
 * Sets six fields on an existing GalleryActivity, each from its own provider, every time
 * injectMembers runs. No field is read before it is overwritten, so a second call replaces all six
 * with whatever the providers return then.
 */
package com.weldetra.android.baby.ui.milestone;

import android.content.Context;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.MilestoneLogic;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GalleryActivity_MembersInjector implements MembersInjector<GalleryActivity> {
  public final Provider<BabyReader> babyReaderProvider;
  public final Provider<CategoryHelper> categoryHelperProvider;
  public final Provider<MilestoneLogic> milestoneLogicProvider;
  public final Provider<Context> contextProvider;
  public final Provider<MilestoneHelper> milestoneHelperProvider;
  public final Provider<PhotoStore> photoStoreProvider;

  public GalleryActivity_MembersInjector(
      Provider<BabyReader> babyReaderProvider,
      Provider<CategoryHelper> categoryHelperProvider,
      Provider<MilestoneLogic> milestoneLogicProvider,
      Provider<Context> contextProvider,
      Provider<MilestoneHelper> milestoneHelperProvider,
      Provider<PhotoStore> photoStoreProvider) {
    this.babyReaderProvider = babyReaderProvider;
    this.categoryHelperProvider = categoryHelperProvider;
    this.milestoneLogicProvider = milestoneLogicProvider;
    this.contextProvider = contextProvider;
    this.milestoneHelperProvider = milestoneHelperProvider;
    this.photoStoreProvider = photoStoreProvider;
  }

  @Override
  public void injectMembers(GalleryActivity instance) {
    if (instance == null) {
      // Null instances are rejected before any provider is called, so no provider work is spent on
      // them.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.babyReader = babyReaderProvider.get();
    instance.categoryHelper = categoryHelperProvider.get();
    // Fields are assigned in sequence; a provider throwing partway leaves the earlier fields set
    // and the rest untouched.
    instance.milestoneLogic = milestoneLogicProvider.get();
    instance.context = contextProvider.get();
    instance.milestoneHelper = milestoneHelperProvider.get();
    // photoStore comes last, so it is set only if all five earlier providers returned.
    instance.photoStore = photoStoreProvider.get();
  }
}
