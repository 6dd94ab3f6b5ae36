package com.weldetra.android.video.ads

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shares a picture of the ad with its text: the laid-out view is drawn into a bitmap on the main
 * thread, stored with the device's images, then sent with the text through the share chooser.
 */
suspend fun AppCompatActivity.shareNativoAd(view: View, text: String) {
  val bitmap = withContext(Dispatchers.Main) {
    Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
  }
  val path = MediaStore.Images.Media.insertImage(contentResolver, bitmap, text, null) ?: return
  withContext(Dispatchers.Main) {
    val intent = Intent(Intent.ACTION_SEND).setType("image/*")
      .putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
      .putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(intent, null))
  }
}
