/*
 * Implements ImageEngine on top of Picasso. Each call builds one RequestCreator from the URI and
 * loads it into the given view with no completion callback. Thumbnails and previews share a
 * square-resize path with a placeholder. Fit images and animated GIFs share a path with a bounded
 * resize at high priority.
 */
package com.solnoza.matisse.engine.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.solnoza.matisse.engine.ImageEngine;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * Image loading using Picasso.
 */
public class PicassoEngine implements ImageEngine {

  @Override public void loadThumbnail(Context context, int resize, Drawable placeholder,
      ImageView imageView, Uri uri) {
    RequestCreator creator = Picasso.with(context).load(uri);
    // a placeholder may only be set once
    if (creator.d != 0) {
      throw new IllegalStateException("Placeholder image already set.");
    }
    creator.f = placeholder;
    // Both sides take the same value, so resize 200 requests a 200×200 image.
    creator.data.resize(resize, resize);
    creator.a();
    // A null Callback means the load runs asynchronously and reports neither success nor error.
    creator.into(imageView, null);
  }

  @Override
  public void loadAnimatedGif(Context context, int resizeX, int resizeY,
      ImageViewTouch imageView, Uri uri) {
    // GIFs go through the still-image path, so they get the same bounds and priority as fit
    // images.
    loadFitImage(context, resizeX, resizeY, imageView, uri);
  }

  @Override
  public void loadFitImage(Context context, int resizeX, int resizeY,
      final ImageViewTouch imageView, Uri uri) {
    RequestCreator creator = Picasso.with(context).load(uri);
    Request.Builder data = creator.data;
    data.resize(resizeX, resizeY);
    Picasso.Priority priority = Picasso.Priority.HIGH;
    // a priority may only be set once
    if (data.priority != null) {
      throw new IllegalStateException("Priority already set.");
    }
    // The priority is written straight onto the request builder, so the check above throws instead
    // of overwriting one that was set earlier.
    data.priority = priority;
    creator.b();
    creator.into(imageView, null);
  }

  @Override
  public void loadPreview(Context context, int resize, Drawable placeholder,
      ImageView imageView, Uri uri) {
    loadThumbnail(context, resize, placeholder, imageView, uri);
  }
}
