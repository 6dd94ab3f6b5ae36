/*
 * Runs the system photo picker inside a short-lived activity and returns the chosen media URIs to
 * its caller. CreateContract builds the launching intent from a (kind, count) pair and stores the
 * count in an extra, plus a video flag when the kind is "video". onCreate reads those extras,
 * picks either the single or the multiple picker and launches it once. The picker callback turns
 * its result into a URI list, tries to keep read access, packs the list under uriListKey and
 * finishes, and parseResult reads that list back.
 */
package com.weldetra.android.trion.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import com.weldetra.android.trion.base.BaseActivity
import timber.log.Timber

class PhotoPickerActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val count = intent.getIntExtra(countKey, 1)
    val isVideo = intent.getBooleanExtra(videoKey, false)
    // A count of 1 or less gets the single picker, and 2 or more gets the multiple picker capped
    // at that count, for example up to 5 items for a count of 5.
    val pickMedia = registerForActivityResult(
      if (count > 1) {
        ActivityResultContracts.PickMultipleVisualMedia(count)
      } else {
        ActivityResultContracts.PickVisualMedia()
      },
    ) { uris ->
      Timber.d("PhotoPicker uris: $uris")
      // The single picker gives a nullable Uri and the multiple picker gives a list, so a
      // cancelled single pick (null) becomes an empty list.
      val uriList = when (uris) {
        is List<*> -> uris.filterIsInstance<Uri>()
        is Uri -> listOf(uris)
        else -> emptyList()
      }
      // One failing URI ends the loop, so later URIs get no persisted permission, but all of them
      // are still returned.
      try {
        uriList.forEach { uri ->
          contentResolver
            .takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
      val data = Intent()
      data.putParcelableArrayListExtra(uriListKey, ArrayList(uriList))
      // RESULT_OK is set even when the list is empty, for example after the user cancels.
      setResult(RESULT_OK, data)
      finish()
    }
    if (savedInstanceState != null) {
      // The picker opened before recreation is still showing; its result is delivered above.
    } else if (isVideo) {
      pickMedia.launch(
        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly),
      )
    } else {
      pickMedia.launch(
        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
      )
    }
  }

  class CreateContract : ActivityResultContract<Pair<String, Int>, List<@JvmSuppressWildcards Uri>>() {
    override fun createIntent(context: Context, input: Pair<String, Int>): Intent {
      // Any first value other than "video" opens the image-only picker.
      return if (input.first == "video") {
        Intent(context, PhotoPickerActivity::class.java).apply {
          putExtra(countKey, input.second)
          putExtra(videoKey, true)
        }
      } else {
        Intent(context, PhotoPickerActivity::class.java).apply {
          putExtra(countKey, input.second)
        }
      }
    }

    /**
     * A non-OK result and a missing extra both produce an empty list, never null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): List<Uri> {
      return if (resultCode == RESULT_OK) {
        intent?.getParcelableArrayListExtra<Uri>(
          uriListKey,
        )?.toList()
          ?: emptyList()
      } else emptyList()
    }
  }

  companion object {
    val uriListKey = "extra_result_selection_uri"
    val countKey = "key_photo_picker_count"
    val videoKey = "key_photo_picker_video"
  }
}
