/*
 * Builds a new CategoryHelper on each get(), passing the MilestoneConfig its provider returns at
 * that call.
 */
package com.weldetra.android.baby.ui.milestone;

import com.weldetra.android.baby.file.MilestoneConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryHelper_Factory implements Factory<CategoryHelper> {
  public final Provider<MilestoneConfig> milestoneConfigProvider;

  public CategoryHelper_Factory(Provider<MilestoneConfig> milestoneConfigProvider) {
    this.milestoneConfigProvider = milestoneConfigProvider;
  }

  @Override
  public CategoryHelper get() {
    // Only constructor injection applies; no members injector is run.
    return new CategoryHelper(milestoneConfigProvider.get());
  }
}
