package com.weldetra.android.baby.ui.newhome.cards

import android.content.Intent
import android.view.View

/** Opens the gallery of the log or moment uuid at the tapped photo, given as "key.position". */
class MultiPicClickListener(private val uuid: String, private val position: Int,
    private val galleryIntent: Intent, private val picLayout: View) : View.OnClickListener {
  override fun onClick(v: View?) {
    picLayout.context.startActivity(Intent(galleryIntent).putExtra("key.position", position))
  }
}

/** Opens the gallery of the log or moment uuid at its only photo. */
class OnePicClickListener(private val uuid: String, private val picLayout: View,
    private val galleryIntent: Intent) : View.OnClickListener {
  override fun onClick(v: View?) {
    picLayout.context.startActivity(Intent(galleryIntent).putExtra("key.position", 0))
  }
}
