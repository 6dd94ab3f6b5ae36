/*
 * Builds a rating dialog from an inflated layout and wires its two text buttons to click listeners
 * that each receive this fragment plus a different integer. onCreateDialog must find all four
 * child views, or it throws naming the first absent one. The binding lives from onCreateDialog
 * until onDestroyView clears it, and every resume logs an impression event.
 */
package com.weldetra.android.baby.triggerpref.reviewcard

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.NewRatingBinding
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.log.Blaster
import listeners.RatingClickListener

class NewRatingPopup : BaseDialogFragment() {
  var binding: NewRatingBinding? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val view = LayoutInflater.from(context).inflate(2131558950, null, false)
    // Bind the popup's views by hand, remembering the id of the first one that is missing
    var id = R.id.ratingBadBtn
    val ratingBadBtn = ViewBindings.findChildViewById<TextView>(view, R.id.ratingBadBtn)
    if (ratingBadBtn != null) {
      id = R.id.ratingLater
      val ratingLater = ViewBindings.findChildViewById<TextView>(view, R.id.ratingLater)
      if (ratingLater != null) {
        id = R.id.ratingPicture
        // The picture is only checked for presence; the binding constructor takes just the root
        // and three text views.
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.ratingPicture) != null) {
          id = R.id.ratingText
          val ratingText = ViewBindings.findChildViewById<TextView>(view, R.id.ratingText)
          if (ratingText != null) {
            // The cast requires the layout root to be a ConstraintLayout, otherwise a
            // ClassCastException is thrown.
            binding = NewRatingBinding(view as ConstraintLayout, ratingBadBtn, ratingLater, ratingText)
            ratingBadBtn.setOnClickListener(RatingClickListener(this, 0))
            ratingLater.setOnClickListener(RatingClickListener(this, 1))

            @Suppress("MagicNumber") val dialog = AlertDialog.Builder(context)
                .setView(binding!!.root)
                .setCancelable(false)
                .create()
            val transparent = ColorDrawable(Color.TRANSPARENT)
            // A transparent background inset by 12 dp on each side leaves a margin between the
            // layout and the window edges.
            val inset = InsetDrawable(transparent, PixelUtils.dpToPx(resources, 12).toInt())
            dialog.window?.setBackgroundDrawable(inset)
            // Together with setCancelable(false), neither a back press nor a tap outside dismisses
            // the dialog.
            dialog.setCanceledOnTouchOutside(false)
            return dialog
          }
        }
      }
    }
    // At this point id names the first view that came back null.
    val resourceName = view.resources.getResourceName(id)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onResume() {
    super.onResume()
    Blaster.logEvent("page_impression_rating_popup", null)
  }
}
