/*
 * Loads milestones off the main thread: loadInBackground returns what the given BabyReader's
 * getMilestones yields as the loader result.
 */
package com.weldetra.android.baby.ui.home;

import android.content.Context;

import com.weldetra.android.baby.logic.BabyReader;
import com.weldetra.android.baby.ui.widget.BaseListAsyncTaskLoader;

public class MilestoneLoader extends BaseListAsyncTaskLoader {
  public final BabyReader babyReader;

  public MilestoneLoader(Context context, BabyReader babyReader) {
    super(context);
    this.babyReader = babyReader;
  }

  @Override public final Object loadInBackground() {
    return babyReader.getMilestones();
  }
}
