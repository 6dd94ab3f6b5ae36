/*
 * Result callback for a profile image upload. Type 0 treats the value as the success result,
 * refreshes the profile views and closes the progress dialog. Any other type treats it as a
 * Throwable, closes the dialog and shows an upload error toast.
 */
package app.profile.listeners;

import android.app.Activity;
import android.app.ProgressDialog;

import app.toast.ToastRunnable;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.profile.ProfileFragment;

import rx.functions.Action1;

public final class ProfileUploadCallback implements Action1 {
  public final int type;
  public final ProfileFragment fragment;
  public final ProgressDialog dialog;

  public ProfileUploadCallback(ProfileFragment ctx, ProgressDialog dialog, int u) {
    this.type = u;
    this.fragment = ctx;
    this.dialog = dialog;
  }

  @Override
  public final void call(Object o) {
    switch (type) {
      case 0:
        String resJson = (String) o;
        // The refresh and dismissal happen only while the fragment is visible, so a hidden
        // fragment leaves the dialog open.
        if (fragment.isVisible()) {
          fragment.refreshProfileViews();
          if (dialog.isShowing()) dialog.dismiss();
        }
        break;

      default:
        Throwable e = (Throwable) o;
        if (fragment.isVisible()) {
          if (dialog.isShowing()) dialog.dismiss();
        }
        Activity activity = fragment.getActivity();
        // getActivity is null once the fragment is detached, and the toast is then skipped;
        // otherwise it is posted to the UI thread.
        if (activity != null) {
          activity.runOnUiThread(
              new ToastRunnable(activity, R.string.upload_image_error, 1, 1));
        }
        break;
    }
  }
}
