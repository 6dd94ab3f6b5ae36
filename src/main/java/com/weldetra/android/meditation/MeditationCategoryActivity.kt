package com.weldetra.android.meditation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.weldetra.android.meditation.audio.content.MusicLibrary

/**
 * A category of meditation packages. A missing extra or an id that is no category of the library
 * closes the screen, as the intro does; the app has no meditation content, so the library holds no
 * category.
 */
class MeditationCategoryActivity : AppCompatActivity() {
  /** The offer to unlock all sessions; hidden once the user has paid. */
  lateinit var unlockBanner: View
  var paid = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val packageId = intent.getStringExtra(ARG_PACKAGE_ID)
    if (packageId == null || packageId !in MusicLibrary.categoryPackageIds) {
      finish()
      return
    }
  }

  companion object {
    const val ARG_PACKAGE_ID = "MeditationCategoryActivity.packageId"

    fun createIntent(from: Context, packageId: String): Intent =
      Intent(from, MeditationCategoryActivity::class.java).putExtra(ARG_PACKAGE_ID, packageId)
  }
}
