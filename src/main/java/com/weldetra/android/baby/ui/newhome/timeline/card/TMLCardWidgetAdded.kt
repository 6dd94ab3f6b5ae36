/*
 * Timeline card without a header that adds its layout to the base card's container and logs a
 * promo impression when built. Its action text opens NotificationPreferenceActivity.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.weldetra.android.baby.databinding.TmlCardWidgetAddedBinding
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.log.Blaster

class TMLCardWidgetAdded(
  context: FragmentActivity,
  attrs: AttributeSet?,
) : TMLCardNoHeader(context, attrs) {

  /**
   * attachToParent is true, so the layout joins the base container during construction. The
   * impression event fires once per card instance, not once per setData call.
   */
  private val binding: TmlCardWidgetAddedBinding =
    TmlCardWidgetAddedBinding.inflate(
        LayoutInflater.from(context),
        getBinding().container,
        true
      )
      .apply {
        Blaster.logEvent("page_impression_home_promo_card", "card_name", "widget_customize_instruction")
      }

  /**
   * The item is never read. Each call only replaces the action text's click listener.
   */
  override fun setData(item: TMLItem) {
    binding.actionText.setOnClickListener {
      context.startActivity(Intent(context, NotificationPreferenceActivity::class.java))
    }
  }
}
