package app.reviewcard

import com.weldetra.android.baby.databinding.ReviewCardPopupBinding
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardPopup
import com.weldetra.android.baby.triggerpref.reviewcard.ReviewCardType
import com.weldetra.android.baby.ui.widget.StarRater
import kotlin.jvm.internal.Ref

/**
 * Star-pick listener; submitFlag is a shared Ref, so changes to it are seen by every holder.
 */
class ReviewRatingListener(
    val popup: ReviewCardPopup,
    val type: ReviewCardType,
    val submitFlag: Ref.BooleanRef,
    val binding: ReviewCardPopupBinding,
    val ratingCount: Int
) : StarRater.RatePickerListener
