/*
 * Implements ImageEngine on top of Glide. Each method builds a RequestOptions with an explicit
 * override size. It then gets a RequestBuilder for one decoded type from the context's
 * RequestManager, sets the URI as the model and loads it into the given view. Thumbnails and
 * previews decode to Bitmap with a CenterCrop transformation and the caller's placeholder. Fit
 * images decode to Drawable with FitCenter at high priority. Animated GIFs decode to GifDrawable
 * at high priority with no crop.
 */
package com.solnoza.matisse.engine.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.solnoza.matisse.engine.ImageEngine;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * {@link ImageEngine} implementation using Glide.
 */
@SuppressWarnings("unused")
public class GlideEngine implements ImageEngine {

  @Override public void loadThumbnail(final Context context, int resize, Drawable placeholder,
      ImageView imageView, Uri uri) {
    // Passing the same value for both sides gives a square target whatever the view measures, e.g.
    // resize 300 asks Glide for a 300×300 result.
    RequestOptions options = new RequestOptions().override(resize, resize);
    options = (RequestOptions) options.q(DownsampleStrategy.c, new CenterCrop());
    options = options.i(placeholder);

    // Glide.with ties the request to the lifecycle of this context, so the load stops when that
    // Activity or Fragment is destroyed.
    RequestManager manager = Glide.with(context);
    RequestBuilder<Bitmap> builder =
        new RequestBuilder<>(manager.glide, manager, Bitmap.class, manager.context)
            .apply(RequestManager.m)
            .apply(options);
    // set the uri as the model to load
    builder.model = uri;
    builder.I = true;
    // into replaces any earlier request on the same view, so a recycled grid cell shows only its
    // latest URI.
    builder.into(imageView);
  }

  @Override
  public void loadAnimatedGif(Context context, int resizeX, int resizeY,
      ImageViewTouch imageView, Uri uri) {
    RequestOptions options =
        new RequestOptions().override(resizeX, resizeY).priority(Priority.HIGH);

    RequestManager manager = Glide.with(context);
    RequestBuilder<GifDrawable> builder =
        new RequestBuilder<>(manager.glide, manager, GifDrawable.class, manager.context)
            .apply(RequestManager.n)
            .apply(options);
    builder.model = uri;
    builder.I = true;
    builder.into(imageView);
  }

  @Override
  public void loadFitImage(Context context, int resizeX, int resizeY,
      ImageViewTouch imageView, Uri uri) {
    RequestOptions options = new RequestOptions().override(resizeX, resizeY);
    // FitCenter scales the whole image to fit inside resizeX × resizeY and keeps its aspect ratio,
    // e.g. 4000×3000 into 1080×1920 gives 1080×810.
    options = (RequestOptions) options.k(DownsampleStrategy.a, new FitCenter(), true);
    options = options.priority(Priority.HIGH);

    RequestManager manager = Glide.with(context);
    RequestBuilder<Drawable> builder =
        new RequestBuilder<>(manager.glide, manager, Drawable.class, manager.context);
    builder.model = uri;
    builder.I = true;
    // Unlike the other three methods, this one applies its options after the model is set, and it
    // sets no placeholder.
    builder.apply(options).into(imageView);
  }

  @Override
  public void loadPreview(Context context, int resize, Drawable placeholder,
      ImageView imageView, Uri uri) {
    RequestOptions options = new RequestOptions().override(resize, resize);
    options = (RequestOptions) options.q(DownsampleStrategy.c, new CenterCrop());
    options = options.i(placeholder);

    RequestManager manager = Glide.with(context);
    RequestBuilder<Bitmap> builder =
        new RequestBuilder<>(manager.glide, manager, Bitmap.class, manager.context)
            .apply(RequestManager.m)
            .apply(options);
    builder.model = uri;
    builder.I = true;
    builder.into(imageView);
  }
}
