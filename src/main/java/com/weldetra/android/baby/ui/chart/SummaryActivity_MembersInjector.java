/*
 * Supplies a SummaryActivity with tutorialLogic and localUserPref, read from the two providers
 * passed to the constructor. It rejects a null activity with NullPointerException before resolving
 * anything; otherwise each call makes exactly two get calls.
 */
package com.weldetra.android.baby.ui.chart;

import com.weldetra.android.baby.logic.TutorialLogic;
import com.weldetra.android.baby.storage.pref.LocalUserPref;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SummaryActivity_MembersInjector implements MembersInjector<SummaryActivity> {
  public final Provider<TutorialLogic> tutorialLogicProvider;

  public final Provider<LocalUserPref> localUserPrefProvider;

  public SummaryActivity_MembersInjector(Provider<TutorialLogic> tutorialLogicProvider,
      Provider<LocalUserPref> localUserPrefProvider) {
    this.tutorialLogicProvider = tutorialLogicProvider;
    this.localUserPrefProvider = localUserPrefProvider;
  }

  @Override
  public void injectMembers(SummaryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // tutorialLogic is resolved before localUserPref, so if the first provider throws, neither
    // field is changed.
    instance.tutorialLogic = tutorialLogicProvider.get();
    instance.localUserPref = localUserPrefProvider.get();
  }
}
