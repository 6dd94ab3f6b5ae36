/*
 * Injects a StagePage by calling six providers in order and storing five of the results into
 * config, babyReader, logic, context and helper. The field names differ from the provider names,
 * so the mapping follows the assignments below, not the names.
 */
package com.weldetra.android.baby.ui.milestone;

import android.content.Context;

import com.weldetra.android.baby.file.MilestoneConfig;
import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.MilestoneLogic;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StagePage_MembersInjector implements MembersInjector<StagePage> {
  public final Provider<MilestoneConfig> milestoneConfigProvider;
  public final Provider<BabyReader> babyReaderProvider;
  public final Provider<LocalClient> localClientProvider;
  public final Provider<MilestoneLogic> milestoneLogicProvider;
  public final Provider<Context> contextProvider;
  public final Provider<MilestoneHelper> milestoneHelperProvider;

  public StagePage_MembersInjector(
      Provider<MilestoneConfig> milestoneConfigProvider,
      Provider<BabyReader> babyReaderProvider,
      Provider<LocalClient> localClientProvider,
      Provider<MilestoneLogic> milestoneLogicProvider,
      Provider<Context> contextProvider,
      Provider<MilestoneHelper> milestoneHelperProvider) {
    this.milestoneConfigProvider = milestoneConfigProvider;
    this.babyReaderProvider = babyReaderProvider;
    this.localClientProvider = localClientProvider;
    this.milestoneLogicProvider = milestoneLogicProvider;
    this.contextProvider = contextProvider;
    this.milestoneHelperProvider = milestoneHelperProvider;
  }

  @Override
  public void injectMembers(StagePage instance) {
    if (instance == null) {
      // Rejects null before any of the six providers runs.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.config = milestoneConfigProvider.get();
    instance.babyReader = babyReaderProvider.get();
    // Requested but not assigned to any field.
    localClientProvider.get();
    // logic is set only after the LocalClient provider call above has returned, so a throw from
    // that call leaves config and babyReader set but logic, context and helper not.
    instance.logic = milestoneLogicProvider.get();
    instance.context = contextProvider.get();
    instance.helper = milestoneHelperProvider.get();
  }
}
