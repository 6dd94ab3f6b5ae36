package com.facebook.imagepipeline.decoder;

import android.graphics.Bitmap;

import com.facebook.common.internal.Closeables;
import com.facebook.common.references.CloseableReference;
import com.facebook.imageformat.GifFormatChecker;
import com.facebook.imagepipeline.animated.factory.AnimatedImageFactory;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.platform.PlatformDecoder;

import java.io.InputStream;

/**
 * Creates images from encoded bytes.
 */
public class ImageDecoder {

  public final AnimatedImageFactory a;

  private final Bitmap.Config b;
  private final PlatformDecoder c;

  /**
   * a may be null, in which case GIFs are decoded as static bitmaps like any other image.
   */
  public ImageDecoder(
      AnimatedImageFactory animatedImageFactory,
      PlatformDecoder platformDecoder,
      Bitmap.Config bitmapConfig) {
    this.a = animatedImageFactory;
    this.b = bitmapConfig;
    this.c = platformDecoder;
  }

  /**
   * Decodes an encoded image. Animated GIFs go to the animated image factory unless the
   * options ask otherwise; everything else is decoded as a static bitmap.
   *
   * @param encodedImage encoded image (native byte array holding the encoded bytes and meta data)
   * @param options decode options
   * @return the decoded image, or null if the encoded image has no input stream
   */
  public final CloseableImage a(
      final EncodedImage encodedImage,
      ImageDecodeOptions options) {
    // With no stream there is nothing to decode, so null is returned and nothing needs closing.
    InputStream inputStream = encodedImage.a();
    if (inputStream == null) {
      return null;
    }

    try {
      // The order matters because the GIF check reads from the stream. It only runs when options.g
      // is false and an animated factory exists; otherwise decoding goes straight to the static
      // path.
      if (!options.g &&
              a != null
          && (GifFormatChecker.a(inputStream))) {
        return a.a();
      } else {
        return a(encodedImage);
      }

    } finally {
      // The stream opened above is closed on every path, including when decoding throws.
      Closeables.a(inputStream);
    }
  }

  /**
   * Decodes a static image into a {@link Bitmap}.
   */
  public final CloseableStaticBitmap a(final EncodedImage encodedImage) {
    CloseableReference<Bitmap> bitmapReference =
        c.a(encodedImage, b);
    try {
      return new CloseableStaticBitmap(bitmapReference, ImmutableQualityInfo.a,
          encodedImage.d);
    } finally {
      // The local bitmap reference is closed on every path, even if building the result throws.
      bitmapReference.close();
    }
  }

  /**
   * Creates a static bitmap from encoded bytes.
   *
   * @param encodedImage encoded image (native byte array holding the encoded bytes and meta data)
   * @param lengthOfEncoderImage value handed on to the platform decoder
   * @param qualityInfo quality info for the image
   * @return the decoded static bitmap
   */
  public final CloseableStaticBitmap a(
      final EncodedImage encodedImage,
      final int lengthOfEncoderImage,
      final QualityInfo qualityInfo) {
    // Works like the two-argument overload, but passes lengthOfEncoderImage through and uses the
    // caller's quality info instead of ImmutableQualityInfo.a.
    CloseableReference<Bitmap> bitmapReference =
        c.a(encodedImage, b, lengthOfEncoderImage);
    try {
      return new CloseableStaticBitmap(bitmapReference, qualityInfo, encodedImage.d);
    } finally {
      bitmapReference.close();
    }
  }

}
