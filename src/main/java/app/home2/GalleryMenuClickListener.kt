/*
 * Handles a click on a gallery control of BabyLogGalleryActivity in one of two modes. The
 * constructor chooses the mode: the one taking the log second gives mode 0, and the one taking it
 * last gives mode 1. Mode 0 builds a popup menu and hands item picks to GalleryMenuItemListener.
 * Mode 1 shares the current picture at once.
 */
package app.home2

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.newhome.BabyLogGalleryActivity
import com.weldetra.android.baby.util.PopupMenuUtil
import com.weldetra.log.Blaster

class GalleryMenuClickListener private constructor(
  private val activity: BabyLogGalleryActivity,
  private val log: BabyLog,
  private val title: String,
  private val content: String,
  private val logGallery: ViewPager,
  // 0: open the gallery menu, 1: share the current picture
  private val compatId: Int
) : View.OnClickListener{

  constructor(
    activity: BabyLogGalleryActivity,
    log: BabyLog,
    title: String,
    content: String,
    logGallery: ViewPager
  ) : this(activity, log, title, content, logGallery, 0)

  constructor(
    activity: BabyLogGalleryActivity,
    title: String,
    content: String,
    logGallery: ViewPager,
    log: BabyLog
  ) : this(activity, log, title, content, logGallery, 1)

  override fun onClick(v: View) {
    with(BabyLogGalleryActivity) {
      if (compatId == 0) {
        Blaster.logEvent("button_click_moment_photo_gallery_menu", null)
        // The popup is anchored to the clicked view.
        val popupMenu = PopupMenuUtil.createPopupMenu(activity, v)
        val menu = popupMenu.menu
        popupMenu.menuInflater.inflate(R.menu.menu_log_gallery, menu)

        // The item listener is given this popup so it can dismiss it after handling a pick.
        popupMenu.setOnMenuItemClickListener(
          GalleryMenuItemListener(activity, log, title, content, logGallery, popupMenu, 0))
        popupMenu.show()
      } else {
        // picList is indexed by the pager's current page, so the lookup throws if that page is
        // past the end of picList.
        activity.showShareMenu(title, content, activity.picList[logGallery.currentItem], log.uuid)
      }
    }
  }
}
