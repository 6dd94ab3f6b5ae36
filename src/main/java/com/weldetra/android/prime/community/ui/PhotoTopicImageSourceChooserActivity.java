/*
 * Opens the system image picker and shrinks the chosen image through PhotoStore. It then starts
 * TopicCreatorActivity for a photo topic in the group passed as JSON in the intent. A cancelled
 * pick, a failed import or any result from the creator closes this screen; an OK from the creator
 * is passed back to the caller. pendingUri holds an import in progress and is saved with the
 * instance state, so a recreated activity restarts the import. onDestroy cancels the import
 * subscription.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.bean.Group;
import com.weldetra.android.prime.community.di.CommunityComponentGetter;
import com.weldetra.android.trion.file.PhotoStore;
import com.google.gson.Gson;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PhotoTopicImageSourceChooserActivity extends PrimeBaseActivity {

  PhotoStore photoStore;

  private static final String KEY_GROUP = "keyGroup";
  private static final String KEY_PENDING_URI = "keyPendingUri";
  private static final int REQUEST_CODE_ADD_FROM_DISK = 301;
  private static final int REQUEST_CODE_WRITE_TOPIC = 703;
  private Group group;
  private Uri pendingUri;
  private Subscription importSubscription;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CommunityComponentGetter.getComponent(this).inject(this);
    // The group comes from the JSON that createIntent put under KEY_GROUP.
    group = new Gson().fromJson(getIntent().getStringExtra(KEY_GROUP), Group.class);

    // The picker starts only on first creation; after recreation, the pending import (if any) is
    // restarted instead of opening a second picker.
    if (savedInstanceState == null) {
      Intent intent = new Intent();
      intent.setType("image/*");
      intent.setAction(Intent.ACTION_GET_CONTENT);
      startActivityForResult(Intent.createChooser(intent, "Select Picture"),
          REQUEST_CODE_ADD_FROM_DISK);
    } else {
      // An import that was still running when the activity was recreated starts again.
      pendingUri = savedInstanceState.getParcelable(KEY_PENDING_URI);
      if (pendingUri != null) {
        importPhoto(pendingUri);
      }
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saved even when null, so a recreated activity that had no import in progress does not start
    // one.
    outState.putParcelable(KEY_PENDING_URI, pendingUri);
  }

  @Override protected void onDestroy() {
    if (importSubscription != null) {
      importSubscription.unsubscribe();
    }
    super.onDestroy();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQUEST_CODE_ADD_FROM_DISK:
        // A cancelled pick or a result without data closes the screen, because no topic can be
        // made without an image.
        if (resultCode == RESULT_OK && data != null) {
          Uri uri = data.getData();
          importPhoto(uri);
        } else {
          finish();
        }
        break;
      case REQUEST_CODE_WRITE_TOPIC:
        // Only an OK from the topic creator reaches the caller, but this screen closes whatever
        // the creator returns.
        if (resultCode == RESULT_OK) {
          setResult(RESULT_OK);
        }
        finish();
        break;
      default: break;
    }
  }

  private void importPhoto(Uri uri) {
    pendingUri = uri;
    // PhotoStore does its work on the io scheduler and results arrive on the main thread, where
    // starting an activity is allowed.
    importSubscription = photoStore.smush(uri, 1024)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<PhotoStore.PhotoInfo>() {
      @Override
      public void call(PhotoStore.PhotoInfo bitmap) {
        // Clearing pendingUri before leaving keeps a later save and restore from running the
        // import again.
        pendingUri = null;
        Intent intent = TopicCreatorActivity.newPhotoTopicIntent(
            PhotoTopicImageSourceChooserActivity.this, group,
            TopicCreatorActivity.TOPIC_TYPE.PHOTO_TOPIC, bitmap.uri);
        startActivityForResult(intent, REQUEST_CODE_WRITE_TOPIC);
      }
    }, new Action1<Throwable>() {
      @Override public void call(Throwable throwable) {
        // On failure the error is logged at debug level and the screen closes without a result.
        pendingUri = null;
        Timber.d(throwable.toString());
        finish();
      }
    });
  }

  /**
   * Passes the group as a Gson JSON string, which onCreate reads back into a Group.
   */
  public static Intent createIntent(Context context, Group group) {
    Intent intent = new Intent(context, PhotoTopicImageSourceChooserActivity.class);
    intent.putExtra(KEY_GROUP, new Gson().toJson(group));
    return intent;
  }
}
