/*
 * Handles picks from a gallery popup menu. With compatId 0 the activity is a
 * BabyLogGalleryActivity and the payload is a BabyLog. "edit" opens the tracker for that log,
 * "share" shares the current page's picture, and each pick records an index in an analytics event
 * before the menu is dismissed. Any other compatId hands everything to
 * MomentsGalleryActivity.handleMenuItem with a Milestone. Both branches return true, marking the
 * click as consumed.
 */
package app.home2

import android.view.MenuItem
import android.widget.PopupMenu
import androidx.viewpager.widget.ViewPager
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.ui.dailyLog.activity.tracker.ActTrackerActivity
import com.weldetra.android.baby.ui.newhome.BabyLogGalleryActivity
import com.weldetra.android.baby.ui.newhome.moments.MomentsGalleryActivity
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster

class GalleryMenuItemListener(
  private val activity: BaseActivity,
  private val payload: Any?, // 'BabyLog' type or 'Milestone' type depending on compatId
  private val title: String,
  private val content: String,
  private val pager: ViewPager,
  private val menu: PopupMenu,
  private val compatId: Int
) : PopupMenu.OnMenuItemClickListener {

  override fun onMenuItemClick(item: MenuItem): Boolean {
    return if (compatId == 0) {
      with(BabyLogGalleryActivity) {
        val galleryActivity = activity as BabyLogGalleryActivity
        val log = payload as BabyLog

        // Every branch overwrites this value: edit gives 0, share gives 3, and any other item
        // gives 2.
        var clickIndex = -1
        when (item.itemId) {
          R.id.edit -> {
            galleryActivity.startActivity(ActTrackerActivity.createIntent(galleryActivity, log, "log gallery"))
            // Finishing after starting the tracker removes the gallery, so backing out of the
            // tracker does not return here.
            galleryActivity.finish()
            clickIndex = 0
          }
          R.id.share -> {
            galleryActivity.showShareMenu(
                title, content, galleryActivity.picList[pager.currentItem], log.uuid)
            clickIndex = 3
          }
          else -> clickIndex = 2
        }
        Blaster.logEventWithParam(
            "button_click_moment_photo_gallery_menu_item", "index", "$clickIndex")
        // The menu is dismissed only in this branch; the other branch hands the menu to
        // handleMenuItem.
        menu.dismiss()
        true
      }
    } else {
      (activity as MomentsGalleryActivity).handleMenuItem(
          payload as Milestone,
          title, content, pager, menu, item)
      true
    }
  }
}
