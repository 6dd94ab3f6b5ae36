/*
 * Keeps a list of ActivityPresenter plugins and forwards each lifecycle callback to them in the
 * order they were added. Create, start, resume, resume-fragments and activity-result run the
 * superclass first and then the presenters. Stop, save-state and destroy run the presenters before
 * the superclass. Pause is not forwarded; it only records lastPauseTime.
 */
package com.weldetra.android.baby.ui.app;

import android.content.Intent;
import android.os.Bundle;

import com.weldetra.android.freeway.rn.BaseRNActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that forwards its lifecycle callbacks to the registered presenters.
 */
public class PRNActivity extends BaseRNActivity {
  /**
   * Presenters added after a callback has already run never receive that callback. Duplicates are
   * not filtered, so a presenter added twice is called twice.
   */
  public final List<ActivityPresenter> presenters = new ArrayList<>();

  /** When this activity was last paused (millis); 0 until its first pause. */
  public long lastPauseTime;

  public void addPresenter(ActivityPresenter presenter) {
    presenters.add(presenter);
  }

  public long getLastPauseTime() {
    return lastPauseTime;
  }

  public void onPause() {
    super.onPause();
    lastPauseTime = System.currentTimeMillis();
  }

  public void onResume() {
    super.onResume();
    for (ActivityPresenter presenter : this.presenters) {
      presenter.onResume(this);
    }
  }

  public void onActivityResult(int i, int i2, Intent intent) {
    super.onActivityResult(i, i2, intent);
    for (ActivityPresenter presenter : this.presenters) {
      presenter.onActivityResult(this, i, i2, intent);
    }
  }

  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    for (ActivityPresenter presenter : this.presenters) {
      presenter.onCreate(this, bundle);
    }
  }

  /**
   * The list is emptied after the last callback, so presenters are not held past destroy and any
   * later callback reaches none of them.
   */
  public void onDestroy() {
    for (ActivityPresenter presenter : this.presenters) {
      presenter.onDestroy(this);
    }
    this.presenters.clear();
    super.onDestroy();
  }

  public void onResumeFragments() {
    super.onResumeFragments();
    for (ActivityPresenter presenter : this.presenters) {
      presenter.onResumeFragments(this);
    }
  }

  public void onSaveInstanceState(Bundle bundle) {
    for (ActivityPresenter presenter : this.presenters) {
      presenter.onSaveInstanceState(this, bundle);
    }
    super.onSaveInstanceState(bundle);
  }

  public void onStart() {
    super.onStart();
    for (ActivityPresenter presenter : this.presenters) {
      presenter.onStart(this);
    }
  }

  public void onStop() {
    for (ActivityPresenter presenter : this.presenters) {
      presenter.onStop(this);
    }
    super.onStop();
  }
}
