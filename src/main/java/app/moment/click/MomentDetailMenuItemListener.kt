/*
 * Handles a tap in the moment detail popup list. Row 0 saves the given photo and row 1 opens the
 * share menu, each with the activity's current moment title, content and uuid; a null title is
 * passed as an empty string.
 */
package app.moment.click

import android.view.View
import android.widget.AdapterView
import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.baby.ui.newhome.moments.MomentDetailActivity
import com.weldetra.android.baby.ui.newhome.moments.MomentMenuUtil
import com.weldetra.android.baby.ui.widget.ListMenuPopup

class MomentDetailMenuItemListener(
    val activity: MomentDetailActivity,
    val photo: MilestonePhotoView?,
    val menu: ListMenuPopup
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (position) {
            0 -> {
                MomentMenuUtil.savePhoto(activity, activity.photoStore, activity.momentTitle ?: "", activity.moment.content,
                    photo, activity.moment.uuid)
            }
            1 -> {
                MomentMenuUtil.showShareMenu(activity, activity.momentTitle ?: "", activity.moment.content, activity.moment.isMilestone,
                    photo, activity.moment.uuid)
            }
        }
        // Reached for every position, including ones with no action, so the popup closes after any
        // tap.
        menu.dialog.dismiss()
    }
}
