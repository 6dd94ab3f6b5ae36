/*
 * Supplies the video module's watermark by decoding an app drawable on every access; nothing is
 * cached, so each getBitmap call yields a new Bitmap.
 */
package com.weldetra.android.baby.di

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.weldetra.android.baby.R
import com.weldetra.android.video.di.VideoConfigInterface

class VideoConfigImpl(private val context: Context): VideoConfigInterface {

  val watermark: Bitmap?
    get() = BitmapFactory.decodeResource(context.resources, R.drawable.ic_baby_video_watermark)

  override fun getBitmap(): Bitmap? = watermark
}
