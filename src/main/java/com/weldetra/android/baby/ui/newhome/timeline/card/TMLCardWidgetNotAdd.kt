/*
 * Header-less timeline card that adds its layout to the base card's container and logs a promo
 * impression when built. Its action text calls showWidgetInfo on the card's context.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.weldetra.android.baby.databinding.TmlCardWidgetNotAddBinding
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.log.Blaster

class TMLCardWidgetNotAdd(
  context: FragmentActivity,
  attrs: AttributeSet?
) : TMLCardNoHeader(context, attrs) {

  /**
   * The layout is attached at construction, and the impression is logged once per card instance,
   * whatever the number of setData calls.
   */
  private val binding: TmlCardWidgetNotAddBinding =
    TmlCardWidgetNotAddBinding.inflate(
        LayoutInflater.from(context),
        getBinding().container,
        true
      )
      .apply {
        Blaster.logEvent("page_impression_home_promo_card", "card_name", "home_widget_promo")
      }

  /**
   * The item is ignored. Each call just sets the action text's click listener again.
   */
  override fun setData(item: TMLItem) {
    binding.actionText.setOnClickListener {
      (this as? TMLCardWidgetNotAdd)?.context?.showWidgetInfo()
    }
  }
}
