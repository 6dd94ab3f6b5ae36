/*
 * Handles a row pick in a ListMenuPopup for a gallery photo. Position 0 saves the photo through
 * MomentMenuUtil using the activity's photoStore, and position 1 opens the share menu. Other
 * positions do nothing.
 */
package app.home2

import android.widget.AdapterView
import android.view.View
import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.baby.ui.newhome.BabyLogGalleryActivity
import com.weldetra.android.baby.ui.newhome.moments.MomentMenuUtil
import com.weldetra.android.baby.ui.widget.ListMenuPopup

class MomentMenuItemListener(
  private val activity: BabyLogGalleryActivity,
  private val title: String,
  private val content: String,
  private val milestonePhoto: MilestonePhotoView?,
  private val uuid: String,
  private val dialog: ListMenuPopup
) : AdapterView.OnItemClickListener {

  @Suppress("MagicNumber")
  override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    with(BabyLogGalleryActivity) {
      when (position) {
        0 -> {
          MomentMenuUtil.savePhoto(activity, activity.photoStore, title, content, milestonePhoto, uuid)
        }
        1 -> {
          MomentMenuUtil.showShareMenu(activity, title, content, false, milestonePhoto, uuid)
        }
      }

      // The popup's dialog is dismissed after every pick, including positions that have no action.
      dialog.dialog.dismiss()
    }
  }
}
