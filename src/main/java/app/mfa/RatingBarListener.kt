/*
 * Enables the rating flow's submit button only while a user-chosen rating is nonzero; changes made
 * from code are ignored.
 */
package app.mfa

import android.widget.RatingBar
import com.weldetra.android.prime.ui.widget.RatingFlow

class RatingBarListener(val flow: RatingFlow) : RatingBar.OnRatingBarChangeListener {
  override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
    if (fromUser) {
      flow.binding.submitButton.isEnabled = rating != 0f
    }
  }
}
