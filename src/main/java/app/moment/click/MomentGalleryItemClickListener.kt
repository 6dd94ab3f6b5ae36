/*
 * Reacts to a row tap in a moment's save/share popup and serves two callers through one class. The
 * public constructors fix kind: 0 for the gallery activity with a single photo, 1 for a timeline
 * card with a photo list. They keep the activity or list in owner and the photo or card log in
 * extra. onItemClick casts these back according to kind, sends row 0 to savePhoto and row 1 to
 * showShareMenu, then dismisses the popup.
 */
package app.moment.click

import android.view.View
import android.widget.AdapterView
import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.baby.ui.newhome.moments.MomentMenuUtil
import com.weldetra.android.baby.ui.newhome.moments.MomentsGalleryActivity
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLog
import com.weldetra.android.baby.ui.widget.ListMenuPopup
import com.weldetra.log.Blaster

/**
 * owner and extra are untyped so both callers share one set of fields. Their real types follow
 * only from kind, so any new constructor has to keep that pairing or the casts in onItemClick
 * fail.
 */
class MomentGalleryItemClickListener private constructor(
    val kind: Int,
    val owner: Any,
    val title: String,
    val content: String,
    val uuid: String,
    val extra: Any,
    val flag: Boolean,
    val dialog: ListMenuPopup
) : AdapterView.OnItemClickListener {

    constructor(activity: MomentsGalleryActivity, title: String, content: String,
                pic: MilestonePhotoView, uuid: String, isMilestone: Boolean, dialog: ListMenuPopup
    ) : this(0, activity, title, content, uuid, pic, isMilestone, dialog)

    constructor(picList: List<MilestonePhotoView>, uuid: String, log: TMLCardLog, title: String, content: String,
        isMilestone: Boolean, dialog: ListMenuPopup
    ) : this(1, picList, title, content, uuid, log, isMilestone, dialog)

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                ((owner as MomentsGalleryActivity)).let { activity ->
                    val pic = (extra as MilestonePhotoView)
                    when (position) {
                        0 -> {
                            MomentMenuUtil.savePhoto(
                                activity,
                                activity.photoStore,
                                title,
                                content,
                                pic,
                                uuid)
                        }
                        1 -> {
                            MomentMenuUtil.showShareMenu(
                                activity,
                                title,
                                content,
                                flag,
                                pic,
                                uuid)
                        }
                    }
                }
            }
            else -> {
                ((owner as List<MilestonePhotoView>)).run {
                    val pic = (extra as TMLCardLog)
                    // Only the first photo of the list is saved or shared; an empty list gives
                    // null, which is passed on as the photo.
                    val imageItem = if (isEmpty()) null else get(0)
                    when (position) {
                        0 -> {
                            // Logs the tapped row index before acting; the activity branch logs
                            // nothing.
                            Blaster.logWithParams("button_click_moment_share_item", "entity_uuid", uuid, "index", "0")
                            MomentMenuUtil.savePhoto(
                                pic.context,
                                pic.photoStore,
                                title,
                                content,
                                imageItem,
                                uuid)
                        }
                        1 -> {
                            Blaster.logWithParams("button_click_moment_share_item", "entity_uuid", uuid, "index", "1")
                            MomentMenuUtil.showShareMenu(
                                pic.context,
                                title,
                                content,
                                flag,
                                imageItem,
                                uuid)
                        }
                    }
                }
            }
        }
        // Reached for either kind and any position.
        dialog.dialog.dismiss()
    }


}
