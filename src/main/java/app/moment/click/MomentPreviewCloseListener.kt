/*
 * Closes the preview screen on click; both values of kind lead to the same finish call.
 */
package app.moment.click

import android.view.View
import com.weldetra.android.baby.ui.newhome.moments.MomentPreviewActivity

class MomentPreviewCloseListener(
    val activity: MomentPreviewActivity,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                activity.finish()
            }
            else -> {
                activity.finish()
            }
        }
    }

}
