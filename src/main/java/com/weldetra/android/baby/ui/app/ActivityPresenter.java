package com.weldetra.android.baby.ui.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Simple presenter style decoration helper for activity that helps split out disparate handling of lifecycle by
 * the real Activity to the plugins.
 */
public interface ActivityPresenter {

  /**
   * Every callback receives the hosting activity as self, so a presenter need not keep its own
   * reference to it.
   */
  void onActivityResult(Activity self, int requestCode, int resultCode, Intent data);

  void onCreate(Activity self, Bundle bundle);

  void onDestroy(Activity self);

  default void onResume(Activity self) {
  }

  void onResumeFragments(Activity self);

  void onSaveInstanceState(Activity self, Bundle bundle);

  void onStart(Activity self);

  void onStop(Activity self);
}
