/*
 * Activity that opens an image picker on first creation and hands the chosen image back to
 * whichever activity started it. onCreate launches a chooser over the gallery-pick intent.
 * onActivityResult receives the answer and either forwards a failed result with no data, or adds
 * the picked URI and the request code as extras and returns them. It finishes itself in both
 * branches.
 */
package com.weldetra.android.prime.community.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.weldetra.android.prime.base.PrimeBaseActivity;

public class ImageSourceChooser extends PrimeBaseActivity {

  private static final int REQUEST_GALLERY = 301;
  private static final String EXTRA_PHOTO_URI = "photo_uri";
  private static final String EXTRA_PHOTO_SRC = "photo_src";

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Any code other than RESULT_OK, such as a cancel, is passed on as-is with a null intent.
    if (Activity.RESULT_OK != resultCode) { // canceled or error
      super.onActivityResult(requestCode, resultCode, data);
      setResult(resultCode, null);
      finish();
    } else { // result ok
      Uri croppedFileUri = null;

      if (requestCode == REQUEST_GALLERY) {
        // Only the gallery request reads a URI; any other request code leaves it null but still
        // records the source below.
        croppedFileUri = data == null ? null : data.getData();
      }

      // An OK result may arrive with no intent, so one is created to carry the extras.
      if (data == null) {
        data = new Intent();
      }
      if (croppedFileUri != null) {
        data.putExtra(EXTRA_PHOTO_URI, croppedFileUri);
      }
      // The request code is stored so the caller can tell where the image came from, for example
      // 301 for the gallery.
      data.putExtra(EXTRA_PHOTO_SRC, requestCode);

      super.onActivityResult(requestCode, resultCode, data);
      setResult(resultCode, data);
      finish();
    }
  }

  @Override
  public final void onCreate(Bundle in) {
    super.onCreate(in);

    // Launches the picker on first creation only; a recreated activity receives the pending result.
    if (in == null) {
      Intent galleryIntent = new Intent(Intent.ACTION_PICK,
          MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      galleryIntent.setType("image/*");
      startActivityForResult(Intent.createChooser(galleryIntent, "Select Picture"),
          REQUEST_GALLERY);
    }
  }
}
