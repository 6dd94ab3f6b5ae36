package listeners

import android.view.View
import com.weldetra.android.baby.triggerpref.reviewcard.NewRatingPopup
import com.weldetra.log.Blaster

/**
 * The rating popup's buttons: kind 0 is the "bad" answer, kind 1 "later". Either closes the popup
 * (the popup cannot be cancelled otherwise); the answer is logged.
 */
class RatingClickListener(
    private val popup: NewRatingPopup,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        Blaster.logEvent("button_click_rating_popup", mapOf("button" to if (kind == 0) "bad" else "later"))
        popup.dismiss()
    }
}
