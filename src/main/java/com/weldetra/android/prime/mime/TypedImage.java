/*
 * Wraps a Picasso-loaded image URL as an OkHttp request body that uploads it as JPEG. The first
 * toJpegBytes or writeTo call downloads, scales and compresses the image, and later calls reuse
 * the cached bytes under the object's lock. Equality compares only url and size, not the Picasso
 * instance.
 */
package com.weldetra.android.prime.mime;

import android.graphics.Bitmap;

import com.google.common.base.Objects;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class TypedImage extends RequestBody {

  public byte[] jpegBytes;
  public final Picasso picasso;
  public final String url;
  public final int size;

  public TypedImage(Picasso picasso, String url) {
    this.picasso = picasso;
    this.url = url;
    // Fixed at 640, so every image is bounded to 640 x 640 pixels.
    size = 640;
  }

  // Loads the image scaled to size x size once and caches it as JPEG bytes.
  public final synchronized byte[] toJpegBytes() throws IOException {
    if (jpegBytes == null) {
      RequestCreator requestCreator = picasso.load(url);
      requestCreator.resize(size, size);
      // With resize, this scales to fit inside the box and keeps the aspect ratio, so a 1280x960
      // source becomes 640x480.
      requestCreator.centerInside();
      // Blocks the calling thread until the image is loaded.
      Bitmap bitmap = requestCreator.get();

      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.JPEG, 75, stream);
      // The pixels are already compressed into the stream, so the bitmap's memory can be released
      // here.
      bitmap.recycle();

      jpegBytes = stream.toByteArray();
    }

    return jpegBytes;
  }

  @Override
  public final MediaType contentType() {
    return MediaType.parse("image/jpeg; charset=UTF-8");
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    TypedImage that = (TypedImage) o;
    return Objects.equal(url, that.url) && Objects.equal(size, that.size);
  }

  @Override
  public final void writeTo(BufferedSink sink)
      throws IOException {
    try {
      sink.write(toJpegBytes());
    } catch (IOException e) {
      // Rewrapping gives image failures their own exception type while keeping the original cause.
      throw new ImageProcessException(e);
    }
  }

  public static class ImageProcessException extends IOException {
    public ImageProcessException(IOException e) {
      super(e);
    }
  }
}
