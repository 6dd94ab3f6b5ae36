/*
 * Implements ActivityPresenter with every lifecycle callback left empty. An activity that forwards
 * its create, start, resume, result, save, stop and destroy calls here gets no added behaviour
 * from them.
 */
package com.weldetra.android.baby.ui.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StubActivityPresenter implements ActivityPresenter {
  @Override
  public void onActivityResult(Activity self, int requestCode, int resultCode, Intent data) {
  }

  @Override
  public void onCreate(Activity self, Bundle bundle) {
  }

  @Override
  public void onDestroy(Activity self) {
  }

  public void onResume(Activity self) {
  }

  @Override
  public void onResumeFragments(Activity self) {
  }

  @Override
  public void onSaveInstanceState(Activity self, Bundle bundle) {
  }

  @Override
  public void onStart(Activity self) {
  }

  @Override
  public void onStop(Activity self) {
  }
}
