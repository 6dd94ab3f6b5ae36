package com.weldetra.android.prime.base;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * An AsyncTask tied to an activity: the UI steps (onSafePreExecute, onSafePostExecute and its
 * onSuccess) run only while that activity is alive.
 */
public abstract class SafeAsyncTask extends AsyncTask<Object, Object, Object> {
  protected final Activity activity;

  public SafeAsyncTask(Activity activity) {
    this.activity = activity;
  }

  public static boolean isAlive(Activity activity) {
    return activity != null && !activity.isFinishing() && !activity.isDestroyed();
  }

  @Override protected final void onPreExecute() {
    if (isAlive(activity)) onSafePreExecute();
  }

  @Override protected final void onPostExecute(Object result) {
    if (isAlive(activity)) onSafePostExecute(result);
  }

  protected void onSafePreExecute() {
  }

  protected void onSafePostExecute(Object result) {
    onSuccess(result);
  }

  protected void onSuccess(Object result) {
  }
}
