package com.weldetra.android.video.videoeditor

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Lets the user pick a video from the device: the system picker opens at once, and its answer
 * (the chosen video's uri, or a cancel) becomes this screen's result.
 */
class PickVideoActivity : AppCompatActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    if (savedInstanceState == null) {
      startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQUEST_PICK)
    }
  }

  @Deprecated("Deprecated in Java")
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == REQUEST_PICK) {
      setResult(resultCode, data)
      finish()
    }
  }

  companion object {
    private const val REQUEST_PICK = 1
  }
}
