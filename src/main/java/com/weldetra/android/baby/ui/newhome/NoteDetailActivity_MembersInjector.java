/*
 * Sets localClient and then babyLogHelper on an existing NoteDetailActivity from their providers
 * each time injectMembers runs.
 */
package com.weldetra.android.baby.ui.newhome;

import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoteDetailActivity_MembersInjector
    implements MembersInjector<NoteDetailActivity> {
  public final Provider<LocalClient> localClientProvider;
  public final Provider<BabyLogHelper> babyLogHelperProvider;

  public NoteDetailActivity_MembersInjector(
      Provider<LocalClient> localClientProvider,
      Provider<BabyLogHelper> babyLogHelperProvider) {
    this.localClientProvider = localClientProvider;
    this.babyLogHelperProvider = babyLogHelperProvider;
  }

  @Override
  public void injectMembers(NoteDetailActivity instance) {
    if (instance == null) {
      // Refused before either provider is called, so a null activity triggers no provider work.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.localClient = localClientProvider.get();
    // Assigned only if the LocalClient provider returned without throwing.
    instance.babyLogHelper = babyLogHelperProvider.get();
  }
}
