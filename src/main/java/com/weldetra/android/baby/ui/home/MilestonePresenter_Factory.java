/*
 * Builds a MilestonePresenter on each get() call. It passes the current values of the context,
 * BabyReader, CategoryHelper and MilestoneHelper providers to the constructor, then runs the
 * stored MembersInjector on the new object before returning it.
 */
package com.weldetra.android.baby.ui.home;

import android.content.Context;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.ui.milestone.CategoryHelper;
import com.weldetra.android.baby.ui.milestone.MilestoneHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class MilestonePresenter_Factory implements Factory<MilestonePresenter> {
  public final MembersInjector<MilestonePresenter> membersInjector;
  public final Provider<Context> contextProvider;
  public final Provider<BabyReader> babyReaderProvider;
  public final Provider<CategoryHelper> categoryHelperProvider;
  public final Provider<MilestoneHelper> milestoneHelperProvider;

  public MilestonePresenter_Factory(MembersInjector<MilestonePresenter> membersInjector,
      Provider<Context> contextProvider, Provider<BabyReader> babyReaderProvider,
      Provider<CategoryHelper> categoryHelperProvider,
      Provider<MilestoneHelper> milestoneHelperProvider) {
    this.membersInjector = membersInjector;
    this.contextProvider = contextProvider;
    this.babyReaderProvider = babyReaderProvider;
    this.categoryHelperProvider = categoryHelperProvider;
    this.milestoneHelperProvider = milestoneHelperProvider;
  }

  @Override
  public MilestonePresenter get() {
    // A new presenter is constructed on every call and nothing is cached, so two calls give two
    // separate instances.
    MilestonePresenter instance =
        new MilestonePresenter(
            contextProvider.get(),
            babyReaderProvider.get(),
            categoryHelperProvider.get(),
            milestoneHelperProvider.get());
    // Field injection runs only after construction, so the constructor cannot rely on injected
    // fields and sees just its four arguments.
    membersInjector.injectMembers(instance);
    return instance;
  }
}
