/*
 * Runs one of two blocking loads, picked by kind, and wraps the result in an rx Observable. Kind 0
 * caches milestone photos through the fragment's photo store. Any other kind looks up one
 * milestone by id through the activity's page loader. Both arguments are cast without checks, so a
 * kind that does not match them throws.
 */
package app.baby

import android.net.Uri

import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedFragment
import com.weldetra.android.baby.ui.newhome.moments.MomentDetailActivity

import rx.functions.Func0

class DataLoadFunc(val kind: Int, val subject: Any, val extra: Any) : Func0<Any> {
    override fun call(): Any {
        when (kind) {
            0 -> {
                val milestoneImages = subject as List<MilestonePhotoView>
                val fragment = extra as SolidFeedFragment
                for (milestoneImage in milestoneImages) {
                    val photoInfo = fragment.photoStore.cachePhoto(Uri.parse(milestoneImage.url),
                        1000)
                    // Each item is changed in place, so whoever holds the list sees the cached URI
                    // and size; the emitted value is just true.
                    milestoneImage.localUrl = photoInfo.contentUri.toString()
                    milestoneImage.width = photoInfo.width
                    milestoneImage.height = photoInfo.height
                }
                return rx.Observable.just(true)
            }
            else -> {
                val activity = subject as MomentDetailActivity
                val milestoneId = extra as String
                val milestone = activity.timeLinePageLoader.queryMilestone(milestoneId)
                return rx.Observable.just(milestone)
            }
        }
    }
}
