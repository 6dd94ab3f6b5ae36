/*
 * Handles taps on a photo tile of the moment creation screen. Kind 0 opens the photo picker unless
 * the photo limit is reached, and any other kind opens a preview of the tapped photo.
 */
package app.moment.click

import android.view.View
import android.widget.Toast
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.newhome.moments.MomentCreationActivity
import com.weldetra.android.baby.ui.newhome.moments.MomentPhotoPicker
import com.weldetra.android.baby.ui.newhome.moments.MomentPreviewActivity

class MomentPicItemClickListener(
    val activity: MomentCreationActivity,
    val holder: MomentCreationActivity.PicItemViewHolder,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // A moment holds at most 20 photos
                if (activity.photos.size == 20) {
                    Toast.makeText(holder.context, R.string.milestone_photo_pick_max, Toast.LENGTH_SHORT).show()
                } else {
                    MomentPhotoPicker.pickPhotos(activity, selectedCount = activity.photos.size)
                }
            }
            else -> {
                // adapterPosition picks the photo the preview starts on, and the result comes back
                // to the activity under request code 10010.
                activity.startActivityForResult(MomentPreviewActivity.createIntent(holder.context, activity.photos,
                    holder.adapterPosition), 10010)
            }
        }
    }

}
