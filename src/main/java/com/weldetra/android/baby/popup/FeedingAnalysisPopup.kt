/*
 * Shows a feeding analysis card as an AlertDialog, with its text chosen by an integer type passed
 * in the arguments under KEY_TYPE. The dialog and its view are built in onCreateDialog, the same
 * view is returned from onCreateView, and its text is filled in onViewCreated. An impression is
 * logged on each resume. Tapping the tertiary text logs "go", dismisses the card and posts
 * JumpAnalysisEvent, while any other dismissal logs "no".
 */
package com.weldetra.android.baby.popup

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.FeedingAnalysisPopupBinding
import com.weldetra.android.baby.event.JumpAnalysisEvent
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.BaseDialogFragment
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster

/**
 * type1: the popup for the new user.
 * type2: the popup for the long-term user.
 * type3: the popup for the renew user.
 */
class FeedingAnalysisPopup : BaseDialogFragment() {
    /**
     * Set in onCreateDialog and returned from onCreateView, so onCreateDialog must run first or
     * reading this lateinit field throws.
     */
    private lateinit var dialogView: CardView
    private var binding: FeedingAnalysisPopupBinding? = null
    /**
     * The click listener sets this before dismiss(), so onDismiss skips the "no" event and each
     * dismissal logs only one click event.
     */
    var buttonClicked: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = FeedingAnalysisPopupBinding.inflate(LayoutInflater.from(context))
        dialogView = binding!!.rootView
        val builder = AlertDialog.Builder(context)
        val dialog = builder.setView(dialogView).create()
        val transparentDrawable = ColorDrawable(Color.TRANSPARENT)
        // The transparent background is inset by 12 dp on every side, which keeps the card 12 dp
        // away from the window edges.
        val inset = PixelUtils.dpToPx(resources, 12).toInt()
        val insetDrawable = InsetDrawable(transparentDrawable, inset)
        dialog.window?.setBackgroundDrawable(insetDrawable)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return dialogView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not outlive the view; the !! reads are only valid between
        // onCreateDialog and this point.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if(!buttonClicked) {
            //back or screen is touched
            Blaster.logEventWithTwoParams("button_click_feeding_analysis_toast", "button_type", "no", "card_type",
                cardType
            )
        }
    }

    val cardType: String
        get() {
            // Missing arguments default to type 1, and any value other than 1 or 2 maps to
            // popup_3; for example, 5 gives "popup_3".
            val type = arguments?.getInt(KEY_TYPE) ?: 1
            return if (type == 1) "popup_1" else if (type == 2) "popup_2" else "popup_3"
        }

    override fun onResume() {
        super.onResume()
        Blaster.logEventWithParam(
            "page_impression_feeding_analysis_toast", "card_type", cardType
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val type = arguments?.getInt(KEY_TYPE) ?: 1
        if(type == 1) {
            // This is the key FeedingAnalysisPopupImpl reads as its new-user flag, so a type 1
            // card is not offered again once it has been shown.
            LocalUserPref(view.context).putBoolean("feeding_card_new_user_pop", true)
            binding!!.primaryText.setText(R.string.feeding_analysis_popup_1)
            binding!!.secondaryText.setText(R.string.feeding_analysis_popup_desc_1)
        } else if(type == 2) {
            binding!!.primaryText.setText(R.string.feeding_analysis_popup_2)
            binding!!.secondaryText.setText(R.string.feeding_analysis_popup_desc_2)
        } else {
            binding!!.primaryText.setText(R.string.feeding_analysis_popup_3)
            // Type 3 keeps its own headline but reuses the type 2 description.
            binding!!.secondaryText.setText(R.string.feeding_analysis_popup_desc_2)
        }
        binding!!.tertiaryText.setOnClickListener {
            buttonClicked = true
            Blaster.logEventWithTwoParams(
                "button_click_feeding_analysis_toast", "button_type", "go", "card_type",
                cardType
            )
            dismiss()
            Train.getInstance().post(JumpAnalysisEvent())
        }
    }

    companion object {
        const val KEY_TYPE = "feedingAnalysisPopup.key.type"
    }
}
