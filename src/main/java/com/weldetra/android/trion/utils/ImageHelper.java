/*
 * Loads images into views with Picasso and supplies Picasso Transformations that reshape bitmaps.
 * The loadImage and loadImageResource methods build a request from a URL or a resource id. They
 * attach the placeholder and transformation only when these are non-null, then start the load into
 * the view. The transformations crop to a circle, add a colored ring around that circle, round
 * corners by a fixed radius, or blur. Each one returns a new bitmap, recycles its input, and gives
 * Picasso a constant key (or one per radius) for caching.
 */
package com.weldetra.android.trion.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * Image related helper methods can be moved to here.
 */
public class ImageHelper {

  /** Loads url into view with Picasso; placeholder and transformation may be null. */
  public static void loadImage(Context context, String url, Transformation transformation, ImageView view) {
    loadImage(context, url, null, transformation, view);
  }

  public static void loadImage(Context context, String url, Drawable placeholder,
      Transformation transformation, ImageView view) {
    RequestCreator creator = Picasso.with(context).load(url);
    // Null means no placeholder is set, so the view keeps showing its current content until the
    // image arrives.
    if (placeholder != null) creator.placeholder(placeholder);
    if (transformation != null) creator.transform(transformation);
    creator.into(view);
  }

  public static void loadImageResource(Context context, int resId, Transformation transformation,
      ImageView view) {
    RequestCreator creator = Picasso.with(context).load(resId);
    if (transformation != null) creator.transform(transformation);
    creator.into(view);
  }

  /**
   * create a circle shape image give a rectangle.
   *
   * @param source the rectangle image
   * @return a circle shape image
   */
  public static Bitmap toCircle(Bitmap source) {
    int width = source.getWidth();
    int height = source.getHeight();
    float left = 0, top = 0, right = width, bottom = height;

    // Picks the centered square of the shorter side. For a 200×300 bitmap, clip = 50, so the
    // source rows run from 50 to 250 across the full width of 200.
    if (width < height) {
      float clip = (height - width) / 2.0f;
      top = clip;
      bottom = width + clip;
    } else {
      float clip = (width - height) / 2.0f;
      left = clip;
      right = height + clip;
    }

    Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);

    final Paint paint = new Paint();
    final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
    final RectF dst = new RectF(new Rect(0, 0, width, height));

    paint.setAntiAlias(true);
    paint.setFilterBitmap(true);
    canvas.drawARGB(0, 0, 0, 0);
    paint.setColor(0xff424242);
    // Radii equal to the full width and height turn the rounded rect into an oval that fills the
    // bitmap. This painted shape is the mask for the SRC_IN draw below.
    canvas.drawRoundRect(dst, width, height, paint);
    // SRC_IN keeps source pixels only where the oval already has alpha, so the corners stay
    // transparent from drawARGB.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(source, src, new Rect(0, 0, width, height), paint);

    // Picasso requires a transformation that returns a new bitmap to recycle its input, and
    // createBitmap here always gives a new one.
    if (output != source) {
      source.recycle();
    }

    return output;
  }

  /**
   * a picasso transformation to create a circle shape image.
   */
  public static class RoundTransformation implements Transformation {
    @Override public Bitmap transform(Bitmap source) {
      return toCircle(source);
    }

    @Override public String key() {
      return "round()";
    }
  }

  /**
   * transform image so it has a white border.
   */
  public static class RoundWhiteBorderTransformation implements Transformation {
    public int borderWidth = 4;
    public int borderColor = Color.WHITE;

    public RoundWhiteBorderTransformation() {}

    /**
     * The second argument sets borderColor, not a width.
     */
    public RoundWhiteBorderTransformation(int borderWidth, int borderWidthColor) {
      this.borderWidth = borderWidth;
      this.borderColor = borderWidthColor;
    }

    @Override public Bitmap transform(Bitmap source) {
      // create a circle image
      source = toCircle(source);

      // add the white border
      int width = source.getWidth();
      int height = source.getHeight();

      Bitmap output =
          Bitmap.createBitmap(width, height, source.getConfig());
      Canvas canvas = new Canvas(output);

      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
      paint.setFilterBitmap(true);
      paint.setColor(borderColor);

      // A full 360-degree filled arc paints a solid disc in borderColor, which shows as the ring
      // once the image is drawn on top.
      canvas.drawArc(new RectF(0, 0, width, height), 0, 360, true, paint);

      // Insets the image by borderWidth on every side. For a 100×100 bitmap with the default 4,
      // the image lands in (4,4)-(96,96), leaving a 4px ring.
      RectF rectF =
          new RectF(borderWidth, borderWidth, width - borderWidth, height - borderWidth);

      canvas.drawBitmap(source, new Rect(0, 0, width, height), rectF, paint);

      if (source != output) {
        source.recycle();
      }

      return output;
    }

    @Override public String key() {
      return "roundWhiteBorder()";
    }
  }

  public static class RoundTransformationWithRadius implements Transformation {

    public final int radius;

    public RoundTransformationWithRadius(int radius) {
      this.radius = radius;
    }

    @Override public Bitmap transform(Bitmap source) {
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      // With a BitmapShader the paint fills shapes with the source pixels, so drawing the rounded
      // rect below paints the image clipped to rounded corners.
      paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));

      Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(output);
      canvas.drawRoundRect(new RectF(0, 0, source.getWidth() + 0, source.getHeight() + 0), radius, radius, paint);

      if (source != output) {
        source.recycle();
      }

      return output;
    }

    @Override public String key() {
      // The radius is part of the key, so results for different radii are cached separately.
      return "round(radius=" + radius + ")";
    }
  }

  /** Blurs the image with RenderScript. */
  public static class BlurTransformation implements Transformation {
    public final Context context;

    public BlurTransformation(Context context) {
      // Keeps the application context, so a cached transformation does not hold an Activity alive.
      this.context = context.getApplicationContext();
    }

    @Override public Bitmap transform(Bitmap source) {
      // The blur needs a mutable ARGB_8888 bitmap to write into. The source stays as the input
      // allocation.
      Bitmap output = source.copy(Bitmap.Config.ARGB_8888, true);
      RenderScript rs = RenderScript.create(context);
      Allocation in = Allocation.createFromBitmap(rs, source);
      Allocation out = Allocation.createFromBitmap(rs, output);
      ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
      // 25 is the largest radius ScriptIntrinsicBlur accepts, so this is the strongest blur one
      // pass gives.
      blur.setRadius(25f);
      blur.setInput(in);
      blur.forEach(out);
      out.copyTo(output);
      // A RenderScript context is created and destroyed on every transform, so nothing lingers
      // between calls.
      rs.destroy();
      source.recycle();
      return output;
    }

    @Override public String key() {
      return "blur()";
    }
  }
}
