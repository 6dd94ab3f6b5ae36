/*
 * Handles taps in the teething log photo list. Type 0 opens the photo picker unless the selection
 * is full, and any other type opens a preview of the tapped photo within the activity's selected
 * list.
 */
package ui.listeners2

import android.view.View
import android.widget.Toast
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.dailyLog.teething.TeethingLogActivity
import com.weldetra.android.baby.ui.newhome.moments.MomentPhotoPicker
import com.weldetra.android.baby.ui.newhome.moments.MomentPreviewActivity

class TeethingPhotoClickListener(
  val activity: TeethingLogActivity,
  val holder: TeethingLogActivity.PicItemViewHolder,
  val type: Int
) : View.OnClickListener {
  override fun onClick(v: View) {
    when (type) {
      // Picks more photos unless the limit is reached
      0 -> {
        val photos = activity.selectedPhotos
        // Only an exact count of 20 shows the limit toast; otherwise the current count goes to the
        // picker.
        if (photos.size == 20) {
          Toast.makeText(holder.context, R.string.milestone_photo_pick_max, Toast.LENGTH_SHORT).show()
        } else {
          MomentPhotoPicker.pickPhotos(activity, null, photos.size)
        }
      }
      // Previews the clicked photo
      else -> {
        val photos = activity.selectedPhotos
        val index = holder.adapterPosition
        // The result comes back to the activity's onActivityResult under request code 10010.
        activity.startActivityForResult(
          MomentPreviewActivity.createIntent(holder.context, photos, index),
          10010
        )
      }
    }
  }
}
