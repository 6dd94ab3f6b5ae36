/*
 * Activity base that forwards lifecycle callbacks to the presenters in its public list, passing
 * itself to each. Presenters run after the superclass in onCreate and onResumeFragments, and
 * before it in onStop, so each one sees the activity already set up or not yet stopped.
 */
package com.weldetra.android.baby.ui.app;

import android.content.Intent;
import android.os.Bundle;

import com.weldetra.android.trion.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PActivity extends BaseActivity {
  /**
   * Presenters must be added before onCreate runs to receive it. The callbacks iterate this list
   * directly, so changing it inside a callback throws ConcurrentModificationException.
   */
  public final List<ActivityPresenter> presenters = new ArrayList<>();

  // activity's on* iml
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    for (ActivityPresenter presenter : presenters) {
      presenter.onCreate(PActivity.this, savedInstanceState);
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    for (ActivityPresenter presenter : presenters) {
    }
  }

  @Override public void onStart() {
    super.onStart();
    for (ActivityPresenter presenter : presenters) {
    }
  }

  @Override public void onResumeFragments() {
    super.onResumeFragments();
    for (ActivityPresenter presenter : presenters) {
      presenter.onResumeFragments(PActivity.this);
    }
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    for (ActivityPresenter presenter : presenters) {
    }
    super.onSaveInstanceState(outState);
  }

  @Override protected void onStop() {
    for (ActivityPresenter presenter : presenters) {
      presenter.onStop(PActivity.this);
    }
    super.onStop();
  }

  @Override public void onDestroy() {
    for (ActivityPresenter presenter : presenters) {
    }
    // The list is emptied after the loop so the presenters are released once the activity is
    // destroyed.
    presenters.clear();
    super.onDestroy();
  }
}
