/*
 * Dialog fragment that shows a five-star review card for one ReviewCardType, passed as an enum
 * ordinal in its arguments. onCreateDialog takes the image, title, hint and button texts from the
 * type, with special title handling for NEW_MONTH and RECEIVE_UPVOTE. It then wires the rating bar
 * and both buttons to listeners that share one mutable changed flag. The dialog cannot be
 * cancelled and logs an impression event with the type's source. Dismissal clears the shown flag
 * in ReviewCardTriggerPref.
 */
package com.weldetra.android.baby.triggerpref.reviewcard

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import app.reviewcard.MultiActionClickListener
import app.reviewcard.ReviewRatingListener
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ReviewCardPopupBinding
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import dagger.android.support.AndroidSupportInjection
import kotlin.jvm.internal.Ref
import timber.log.Timber

class ReviewCardPopup : BaseDialogFragment() {
  /**
   * Initial star score on the rating bar. onCreateDialog reads it once, so set it before the
   * dialog is created.
   */
  var defaultScore = 5

  private var binding: ReviewCardPopupBinding? = null

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, as dagger-android expects for fragments.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

    val arguments = arguments

    // Without arguments the first enum constant, HOME_PAGE, is used, and the stored ordinal ties
    // saved arguments to the enum's declaration order.
    val reviewCardType = if (arguments != null) {
      ReviewCardType.values()[arguments.getInt(KEY_TYPE)]
    } else {
      ReviewCardType.values()[0]
    }

    val popupBinding = ReviewCardPopupBinding.inflate(
        LayoutInflater.from(context), null, false
    )
    binding = popupBinding

    val ctx = popupBinding.root.context

    popupBinding.reviewBg.setImageResource(reviewCardType.iconRes)

    // NEW_MONTH tracks the baby's age in months under a key per baby id. When that age changes,
    // the checked flag is set to false if an earlier month was recorded, and to true on the first
    // record.
    if (reviewCardType == ReviewCardType.NEW_MONTH) {
      val triggerPref = ReviewCardTriggerPref.create(ctx)
      val babyPref = BabyPref(ctx)
      val babyId = babyPref.getBabyId(0L).toString()
      // Both stay -1 when the stored birthday does not parse, and currentDay is then passed to the
      // plurals lookup as it stands.
      var currentMonth = -1
      var currentDay = -1
      val birthday = SimpleDate.parse(babyPref.getBirthday(""))
      if (null != birthday) {
        currentMonth = SimpleDate.now().monthsUntil(birthday)
        val lastMonth = triggerPref.getInt2(ReviewCardTriggerPref.KEY_LAST_MONTH + babyId, -1)
        if (currentMonth != lastMonth) {
          triggerPref.putInt(currentMonth, ReviewCardTriggerPref.KEY_LAST_MONTH + babyId)
          if (lastMonth >= 0) {
            triggerPref.putBoolean(ReviewCardTriggerPref.KEY_NEW_MONTH_CHECKED, false)
          } else {
            triggerPref.putBoolean(ReviewCardTriggerPref.KEY_NEW_MONTH_CHECKED, true)
          }
        }
        // The day count comes from daysUntil on the birthday shifted by currentMonth months. It
        // serves as both the plural quantity and the format argument of the title.
        currentDay = SimpleDate.now().daysUntil(birthday.plusMonths(currentMonth))
        // The trigger day comes from the remote config, with Int.MAX_VALUE as its default, and is
        // only logged here.
        Timber.tag("CheckMonthAndDay").d("last month: %d, current month: %d, " +
            "current day: %d, trigger day: %d",
            lastMonth, currentMonth, currentDay,
            ReviewCardControlCache.getInt(Int.MAX_VALUE, "new_month_trigger_day"))
      }
      popupBinding.reviewTitle.text = resources.getQuantityString(
          reviewCardType.titleRes, currentDay, currentDay)
    } else {
      popupBinding.reviewTitle.setText(reviewCardType.titleRes)
    }

    popupBinding.reviewHint.setText(reviewCardType.hintRes)

    // RECEIVE_UPVOTE replaces the title and hint with texts stored in preferences, and an unset
    // key yields empty text.
    if (reviewCardType == ReviewCardType.RECEIVE_UPVOTE) {
      val triggPref = ReviewCardTriggerPref.create(ctx)
      val tt = triggPref.getString2(ReviewCardTriggerPref.KEY_RECEIVE_UPVOTE_TITLE, "")
      popupBinding.reviewTitle.text = tt
      val ht = triggPref.getString2(ReviewCardTriggerPref.KEY_RECEIVE_UPVOTE_SUBTITLE, "")
      popupBinding.reviewHint.text = ht
    }
    popupBinding.reviewRater.score = defaultScore.toFloat()

    popupBinding.posButton.setText(reviewCardType.buttonRes)

    // Only HOME_PAGE uses submit_rating, so it gets No thanks. Every other type uses rate_now and
    // gets Not now.
    val negButtonStrRes = when (reviewCardType.buttonRes) {
      R.string.rate_now -> R.string.not_now
      else -> R.string.no_thanks
    }

    popupBinding.negButton.setText(negButtonStrRes)

    // One flag, starting true, is handed to the rating listener and both click listeners, so all
    // three share the same reference.
    val changed = Ref.BooleanRef()
    changed.element = true
    popupBinding.reviewRater.ratePickerListener = ReviewRatingListener(
        this, reviewCardType, changed, popupBinding, negButtonStrRes
    )
    popupBinding.posButton.setOnClickListener(MultiActionClickListener(this, changed,
        reviewCardType, popupBinding, ctx, 0))
    popupBinding.negButton.setOnClickListener(ConfirmClickListener(changed,
        reviewCardType, ctx, this))
    val context = context
    // Back press and outside touches cannot close the dialog, and onResume applies the same rule
    // on the fragment.
    val dialog = AlertDialog.Builder(context)
        .setView(binding!!.root)
        .setCancelable(false)
        .create()
    // A transparent background inset by 12 dp leaves a margin around the card's own layout.
    val emptyDrawable = ColorDrawable(Color.TRANSPARENT)
    val inset = PixelUtils.dpToPx(resources, 12).toInt()
    val drawable = InsetDrawable(emptyDrawable, inset)
    val window = dialog.window
    window?.setBackgroundDrawable(drawable)
    Blaster.logWithParams("page_impression_five_star_rating_card", "page_source",
        reviewCardType.source)
    return dialog
  }

  override fun onDestroyView() {
    super.onDestroyView()
    //  this is to prevent the Fragment from leaking the views
    // The View mapped in binding holds the reference to the context.
    binding = null
  }

  /**
   * KEY_POPUP_SHOWN is cleared on each dismissal while the fragment still has a context.
   */
  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    context?.let {
      ReviewCardTriggerPref.create(it).putBoolean(ReviewCardTriggerPref.KEY_POPUP_SHOWN, false)
    }
  }

  override fun onResume() {
    super.onResume()
    // This sets the DialogFragment's own cancelable flag as well, so the dialog stays
    // non-cancelable after resume.
    setCancelable(false)
  }

  companion object {
    private const val KEY_TYPE = "key.type"

    /**
     * Stores the type's ordinal under KEY_TYPE, and onCreateDialog maps it back through
     * ReviewCardType.values().
     */
    fun newInstance(type: ReviewCardType): ReviewCardPopup {
      val popup = ReviewCardPopup()
      val args = Bundle()
      args.putInt(KEY_TYPE, type.ordinal)
      popup.arguments = args
      return popup
    }
  }
}
