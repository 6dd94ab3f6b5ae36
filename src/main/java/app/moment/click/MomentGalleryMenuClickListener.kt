/*
 * Handles taps on the gallery screen's menu button in one of two ways, chosen by which constructor
 * built the listener. Both constructors take the same types, so only the argument order decides.
 * Milestone before title gives kind 0, which shows a popup menu whose items go to
 * GalleryMenuItemListener. Title, content, milestone gives kind 1, which opens the share menu
 * directly for the photo on the current page.
 */
package app.moment.click

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Milestone
import com.weldetra.android.baby.ui.newhome.moments.MomentsGalleryActivity
import com.weldetra.android.baby.util.PopupMenuUtil
import com.weldetra.log.Blaster
import app.home2.GalleryMenuItemListener

class MomentGalleryMenuClickListener private constructor(
    val kind: Int,
    val activity: MomentsGalleryActivity,
    val title: String,
    val content: String,
    val milestone: Milestone,
    val gallery: ViewPager
) : View.OnClickListener {

    constructor(activity: MomentsGalleryActivity,
                milestone: Milestone,
                title: String,
                content: String,
                gallery: ViewPager
    ) : this(0, activity, title, content, milestone, gallery)

    constructor(activity: MomentsGalleryActivity,
                title: String,
                content: String,
                milestone: Milestone,
                gallery: ViewPager
    ) : this(1, activity, title, content, milestone, gallery)

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                Blaster.logEvent("button_click_moment_photo_gallery_menu", null)
                PopupMenuUtil.createPopupMenu(activity, v).apply {
                    menuInflater.inflate(R.menu.menu_moment_gallery, menu)
                    setOnMenuItemClickListener(GalleryMenuItemListener(activity, milestone, title, content, gallery, this, 1))
                    show()
                }
            }
            else -> {
                // The current ViewPager page indexes picList, so the shared photo is the one on
                // screen; for example, page 2 shares picList[2].
                activity.showShareMenu(title, content, milestone.isMilestone, activity.picList[gallery.currentItem], milestone.uuid)
            }
        }
    }

}
