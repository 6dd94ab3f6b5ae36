/*
 * Runs on each sync request. With a non-empty auth token it runs synchronizer.sync() and then
 * queues a photo upload job, and without one it does nothing. Its fields are injected in the
 * constructor.
 */
package com.weldetra.android.baby.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.text.TextUtils;

import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.baby.job.UploadPhotoJob;

public class SyncAdapter extends AbstractThreadedSyncAdapter {
  BabyAccountManager accountManager;
  Synchronizer synchronizer;
  Context context;

  public SyncAdapter(Context context) {
    super(context, true);
    BabyApplication.getComponent(context).inject(this);
  }

  @Override public void onPerformSync(Account account, Bundle extras, String authority,
      ContentProviderClient provider, SyncResult syncResult) {
    // TextUtils.isEmpty treats both null and "" as no token, so a signed-out account skips both
    // the sync and the upload.
    if (!TextUtils.isEmpty(accountManager.getAuthToken())) {
      synchronizer.sync();
      // The context used here is the injected field, not the constructor argument.
      UploadPhotoJob.Companion.enqueueUpload(context);
    }
  }
}
