package com.weldetra.android.baby.ui.newhome.moments

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.weldetra.android.trion.utils.PhotoPickerActivity

/**
 * Opens the photo picker for the room left under the cap of 20 photos. The picked uris come back
 * under request code 10006 to the fragment when one is given, else to the activity.
 */
object MomentPhotoPicker {
  fun pickPhotos(activity: Activity, fragment: Fragment? = null, selectedCount: Int = 0) {
    val intent = Intent(activity, PhotoPickerActivity::class.java)
      .putExtra(PhotoPickerActivity.countKey, 20 - selectedCount)
    if (fragment != null) {
      fragment.startActivityForResult(intent, 10006)
    } else {
      activity.startActivityForResult(intent, 10006)
    }
  }
}
