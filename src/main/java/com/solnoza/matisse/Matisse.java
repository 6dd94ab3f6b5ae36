package com.solnoza.matisse;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Holds weak references to the Activity and Fragment that start media selection.
 */
@SuppressWarnings("unused")
public final class Matisse {
  /**
   * Weak references let the Activity or Fragment be collected; get() may return null, so check
   * before use.
   */
  public final WeakReference<Activity> activityRef;
  public final WeakReference<Fragment> fragmentRef;

  public Matisse(Activity activity, Fragment fragment) {
    activityRef = new WeakReference<>(activity);
    fragmentRef = new WeakReference<>(fragment);
  }
}
