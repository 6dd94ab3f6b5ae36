/*
 * Wraps a SafeAsyncTask so an indeterminate progress dialog, which the user cannot cancel, covers
 * the activity from pre-execute until the result arrives.
 */
package com.weldetra.android.prime.base;

import android.app.Activity;
import android.app.ProgressDialog;

/** A SafeAsyncTask that shows a blocking progress dialog while it runs. */
public abstract class SafeLoadingAsyncTask extends SafeAsyncTask {
  private ProgressDialog dialog;

  public SafeLoadingAsyncTask(Activity activity) {
    super(activity);
  }

  @Override protected void onSafePreExecute() {
    dialog = ProgressDialog.show(activity, null, null, true, false);
  }

  @Override protected void onSafePostExecute(Object result) {
    // The dialog is dismissed before the superclass handles the result.
    if (dialog != null && dialog.isShowing()) dialog.dismiss();
    super.onSafePostExecute(result);
  }
}
