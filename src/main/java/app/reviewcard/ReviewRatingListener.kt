/*
 * Handles a star pick on the review card by storing the score on the popup and setting the
 * five-star flag that MultiActionClickListener reads. It also shows or hides the comment box and
 * sets both button labels to match.
 */
package app.reviewcard

import android.view.View
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ReviewCardPopupBinding
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardPopup
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardType
import com.weldetra.android.baby.ui.widget.StarRater
import kotlin.jvm.internal.Ref

class ReviewRatingListener(
    val popup: ReviewCardPopup,
    val type: ReviewCardType,
    val submitFlag: Ref.BooleanRef,
    val binding: ReviewCardPopupBinding,
    val ratingCount: Int
) : StarRater.RatePickerListener {
    override fun onStarRatePicked(score: Int) {
        popup.defaultScore = score
        // Five stars lead to the store page (the positive button's true path); fewer stars ask
        // for written feedback.
        submitFlag.element = score == 5
        binding.commentInput.visibility = if (score == 5) View.GONE else View.VISIBLE
        // Five stars show the type's button text. Any other score shows submit_rating.
        binding.posButton.setText(if (score == 5) type.buttonRes else R.string.submit_rating)
        // The negative button text is set to the same string resource on every pick, whatever the
        // score.
        binding.negButton.setText(ratingCount)
    }
}
