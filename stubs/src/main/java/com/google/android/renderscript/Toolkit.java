// Stand-in for the RenderScript Intrinsics Replacement Toolkit: its native code is not here, so
// blur is a plain-Java Gaussian blur (radius 5, the Toolkit's default) of an ARGB_8888 copy.
package com.google.android.renderscript;

import android.graphics.Bitmap;

public class Toolkit {
  public static Bitmap blur(Bitmap inputBitmap) {
    int radius = 5;
    int width = inputBitmap.getWidth();
    int height = inputBitmap.getHeight();
    double sigma = 0.4 * radius + 0.6;
    double[] kernel = new double[2 * radius + 1];
    double sum = 0;
    for (int k = -radius; k <= radius; k++) sum += kernel[k + radius] = Math.exp(-k * k / (2 * sigma * sigma));
    for (int k = 0; k < kernel.length; k++) kernel[k] /= sum;
    int[] pixels = new int[width * height];
    inputBitmap.copy(Bitmap.Config.ARGB_8888, false).getPixels(pixels, 0, width, 0, 0, width, height);
    int[] pass = blurPass(pixels, width, height, 1, width, kernel, radius);
    int[] result = blurPass(pass, height, width, width, 1, kernel, radius);
    return Bitmap.createBitmap(result, width, height, Bitmap.Config.ARGB_8888);
  }

  /** Blurs along one axis: `length` pixels `step` apart in each of `lines` lines `lineStep` apart; edges are clamped. */
  private static int[] blurPass(int[] in, int length, int lines, int step, int lineStep, double[] kernel, int radius) {
    int[] out = new int[in.length];
    for (int line = 0; line < lines; line++) {
      for (int i = 0; i < length; i++) {
        double a = 0, r = 0, g = 0, b = 0;
        for (int k = -radius; k <= radius; k++) {
          int p = in[line * lineStep + Math.min(length - 1, Math.max(0, i + k)) * step];
          double w = kernel[k + radius];
          a += w * (p >>> 24);
          r += w * ((p >> 16) & 0xff);
          g += w * ((p >> 8) & 0xff);
          b += w * (p & 0xff);
        }
        out[line * lineStep + i * step] =
            ((int) Math.round(a) << 24) | ((int) Math.round(r) << 16) | ((int) Math.round(g) << 8) | (int) Math.round(b);
      }
    }
    return out;
  }
}
