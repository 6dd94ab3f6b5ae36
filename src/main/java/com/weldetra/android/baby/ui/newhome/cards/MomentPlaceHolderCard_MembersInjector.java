/*
 * Supplies a MomentPlaceHolderCard with its milestoneDataManager: the Provider is captured by the
 * constructor and queried once on each injectMembers call, whose result replaces whatever the
 * field held before.
 */
package com.weldetra.android.baby.ui.newhome.cards;

import com.weldetra.android.baby.ui.newhome.datamanager.MilestoneDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MomentPlaceHolderCard_MembersInjector implements MembersInjector {
  public final Provider<MilestoneDataManager> milestoneDataManagerProvider;

  public MomentPlaceHolderCard_MembersInjector(
      Provider<MilestoneDataManager> milestoneDataManagerProvider) {
    this.milestoneDataManagerProvider = milestoneDataManagerProvider;
  }

  @Override
  public void injectMembers(Object o) {
    // The cast comes before the null check; a null argument casts without error and reaches the
    // check, while an object of another type fails here with ClassCastException.
    MomentPlaceHolderCard instance = (MomentPlaceHolderCard) o;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.milestoneDataManager = milestoneDataManagerProvider.get();
  }
}
