/*
 * Handles the result of the share chain started in ShareActivity. Type 0 receives the emitted
 * item, remembers the chosen group, confirms the share and closes the screen. Any other type
 * receives the error, closes the progress dialog and shows the error's message.
 */
package com.weldetra.android.baby.ui.milestone;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.storage.pref.LocalUserPref;

import rx.functions.Action1;

public final class ShareResultCallback implements Action1 {
  public final int type;
  public final ShareActivity activity;
  public final ProgressDialog dialog;

  public ShareResultCallback(ShareActivity activity, ProgressDialog dialog, int type) {
    this.type = type;
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override public void call(Object param) {
    ShareActivity shareCtx = activity;
    Dialog progress = this.dialog;
    switch (type) {
      case 0:
        // The stored id becomes the preselected group the next time ShareActivity loads its
        // groups.
        new LocalUserPref(shareCtx.context).putLong(shareCtx.adapter.selectedGroupId, "com.weldetra.android.last_share_group_id");
        if (progress.isShowing()) progress.dismiss();
        shareCtx.postPairOnUiThread(R.string.milestone_shared_hint, 0);
        shareCtx.finish();
        return;
      default:
        Throwable throwable = (Throwable) param;
        if (progress.isShowing()) progress.dismiss();
        shareCtx.showOnUiThread(0, throwable.getMessage());
    }
  }
}
