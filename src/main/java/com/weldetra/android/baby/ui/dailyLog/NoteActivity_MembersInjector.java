/*
 * Gives a NoteActivity its BabyReader, BabyLogHelper and LocalClient from three providers held in
 * final fields. injectMembers needs a non-null activity and sets all three fields each time it is
 * called, replacing any values set before.
 */
package com.weldetra.android.baby.ui.dailyLog;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.logic.LocalClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoteActivity_MembersInjector implements MembersInjector<NoteActivity> {
  public final Provider<BabyReader> babyReader;
  public final Provider<BabyLogHelper> babyLogHelper;
  public final Provider<LocalClient> localClient;

  public NoteActivity_MembersInjector(Provider<BabyReader> babyReader,
      Provider<BabyLogHelper> babyLogHelper, Provider<LocalClient> localClient) {
    this.babyReader = babyReader;
    this.babyLogHelper = babyLogHelper;
    this.localClient = localClient;
  }

  @Override
  public void injectMembers(NoteActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.babyReader = babyReader.get();
    instance.babyLogHelper = babyLogHelper.get();
    instance.localClient = localClient.get();
  }
}
