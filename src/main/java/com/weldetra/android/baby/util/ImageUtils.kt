package com.weldetra.android.baby.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

import com.google.android.renderscript.Toolkit

/**
 * The input must be at least 2×2 pixels, since halving a 1-pixel side gives 0. Returns a new
 * bitmap the size of the input and never recycles the input.
 */
fun blurBitmap(bitmap: Bitmap): Bitmap {
  //Let's create an empty bitmap with half the size of the bitmap we want to blur
  val outBitmap = Bitmap.createBitmap(bitmap.width/2, bitmap.height/2, Bitmap.Config.ARGB_8888)
  //Instantiate a new Canvas instance passing the newly created bitmap
  val canvas = Canvas(outBitmap)
  val scaleFactor = 1f/2
  //Scale the canvas to the desired factor, this has the result of a smaller `outBitmap`
  canvas.scale(scaleFactor, scaleFactor)
  val paint = Paint()
  //With `FLAG_FILTER_BITMAP` enabled, we indicate that we want the final scaled bitmap to
  // use bilinear interpolation
  paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
  //Let's draw the bitmap with the specified scale
  canvas.drawBitmap(bitmap, 0f, 0f, paint)
  // Blurring at half size costs less, and scaling back up softens the result further.
  val finalBitmap: Bitmap = Toolkit.blur(outBitmap)

  val resultBitmap = Bitmap.createScaledBitmap(finalBitmap, bitmap.width, bitmap.height, true)

  // The intermediates are recycled only after the scaled result has been created from them.
  outBitmap.recycle()
  finalBitmap.recycle()
  return resultBitmap
}
