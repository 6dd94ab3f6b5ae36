/*
 * Picasso transformation that draws a vertical gradient over an ARGB_8888 copy of each bitmap and
 * returns the copy, with a cache key made from both colors.
 */
package com.weldetra.android.prime.community.ui.profile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/** Lays a top-to-bottom gradient from startColor to endColor over the image. */
public class GradientTransformation implements Transformation {
  private final int startColor;
  private final int endColor;

  public GradientTransformation(int startColor, int endColor) {
    this.startColor = startColor;
    this.endColor = endColor;
  }

  @Override
  public Bitmap transform(Bitmap source) {
    Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    paint.setShader(new LinearGradient(0, 0, 0, result.getHeight(), startColor, endColor,
        Shader.TileMode.CLAMP));
    canvas.drawRect(0, 0, result.getWidth(), result.getHeight(), paint);
    // Picasso expects the input recycled whenever a different bitmap is returned.
    if (result != source) source.recycle();
    return result;
  }

  @Override
  public String key() {
    // Equal colors give equal keys, e.g. colors 1 and 2 give gradient(1,2), so cached results are
    // shared.
    return "gradient(" + startColor + "," + endColor + ")";
  }
}
