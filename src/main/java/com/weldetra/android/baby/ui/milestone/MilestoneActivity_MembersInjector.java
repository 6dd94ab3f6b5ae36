/*
 * Gives a MilestoneActivity its MilestoneConfig from the stored provider each time injectMembers
 * is called, after rejecting a null activity.
 */
package com.weldetra.android.baby.ui.milestone;

import com.weldetra.android.baby.file.MilestoneConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MilestoneActivity_MembersInjector
    implements MembersInjector<MilestoneActivity> {
  public final Provider<MilestoneConfig> milestoneConfigProvider;

  public MilestoneActivity_MembersInjector(Provider<MilestoneConfig> milestoneConfigProvider) {
    this.milestoneConfigProvider = milestoneConfigProvider;
  }

  @Override
  public void injectMembers(MilestoneActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The only field injected; a repeat call replaces it with a fresh provider result.
    instance.milestoneConfig = milestoneConfigProvider.get();
  }
}
