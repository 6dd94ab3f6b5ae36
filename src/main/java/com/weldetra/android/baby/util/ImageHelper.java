/*
 * Opens the content URI, decodes it into a bitmap and shows it in the given view; failing to open
 * or read the stream is only logged at debug level.
 */
package com.weldetra.android.baby.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

import timber.log.Timber;

public class ImageHelper {

  public static void loadImageInto(Context context, Uri imageUri, ImageView imageView) {
    Bitmap bitmap = null;
    try {
      final InputStream imageStream = context.getContentResolver()
          .openInputStream(imageUri);
      // A stream that cannot be decoded gives a null bitmap, which leaves the view without an
      // image.
      bitmap = BitmapFactory.decodeStream(imageStream);

      imageView.setImageBitmap(bitmap);

      imageStream.close();
    } catch (IOException e) {
      Timber.d("Cache image not found: %s", e.getMessage());
    }
  }
}
