package com.solnoza.matisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * ImageEngine provides a unified API to load different image formats.
 */
public interface ImageEngine {

  /**
   * Load thumbnail i.e. small preview with equal height and width. Center crop is mandatory to
   * keep image in bound.
   *
   * @param context A Context!
   * @param resize thumbnail size in px.
   * @param placeholder A placeholder Drawable displayed when the image is not loaded yet. e.g. {@link android.graphics.drawable.ColorDrawable}.
   * @param imageView An ImageView to show image.
   * @param uri Image URI.
   */
  void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView,
      Uri uri);

  /**
   * Load animated image preview fit in a detail view bound.
   *
   * @param context A Context!
   * @param resizeX x resize.
   * @param resizeY y resize.
   * @param imageViewTouch  imageView.
   * @param uri        Image URI.
   */
  void loadAnimatedGif(Context context, int resizeX, int resizeY, ImageViewTouch imageViewTouch,
      Uri uri);

  /**
   * Load image fit in a detail view bound.
   *
   * @param context A Context!
   * @param resizeX x resize.
   * @param resizeY y resize.
   * @param imageViewTouch  imageView.
   * @param uri        image URI.
   */
  void loadFitImage(Context context, int resizeX, int resizeY, ImageViewTouch imageViewTouch,
      Uri uri);

  /**
   * Load preview i.e. equal height and width. Center crop is mandatory to keep image in bound.
   *
   * @param context A Context!
   * @param resize preview size in px.
   * @param placeholder A placeholder Drawable displayed when the image is not loaded yet. e.g. {@link android.graphics.drawable.ColorDrawable}.
   * @param imageView An ImageView to show image.
   * @param uri        Image URI.
   */
  void loadPreview(Context context, int resize, Drawable placeholder, ImageView imageView,
      Uri uri);
}
