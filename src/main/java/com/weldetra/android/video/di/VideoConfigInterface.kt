/*
 * Supplies a bitmap on request; implementations may return null.
 */
package com.weldetra.android.video.di

import android.graphics.Bitmap

interface VideoConfigInterface {

    fun getBitmap(): Bitmap?

}
