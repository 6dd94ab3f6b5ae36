/*
 * Shows the due-baby task card. The card inflates the shared baby-task layout into itself, and
 * setData, given TMLBabyDue data, fills the title, the button label, the image and the click
 * handler, then logs an impression.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.TmlCardBabyTaskBinding
import com.weldetra.android.baby.ui.newhome.timeline.TMLBabyDue
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.log.Blaster
import app.ads2.ClickDispatcher
import java.util.Locale

class TMLCardBabyDue(
  context: Context,
  attrs: AttributeSet? = null
) : TMLCard(
  context,
  attrs
) {

  val binding: TmlCardBabyTaskBinding

  init {
    binding = TmlCardBabyTaskBinding.inflate(LayoutInflater.from(context), this)
    this.layoutParams = createLayoutParams(context)
  }

  private fun setData(data: TMLBabyDue) {
    binding.line1TextView.setText(R.string.tml_baby_due)
    // The baby's name is formatted into the button string and upper-cased with the device's
    // default locale.
    val text =
        resources.getString(R.string.home_baby_born_button, data.babyName).uppercase(Locale.getDefault())
    binding.ctaButton.text = text
    loadImageRes(binding.imageView, R.drawable.tml_baby_due)
    binding.rootView.setOnClickListener(ClickDispatcher(18, this, data))

    // The impression is logged on every matching setData call, so rebinding the same card logs
    // again.
    Blaster.logEvent("page_impression_home_mission_card", "card_name", "not_born")
  }

  override fun setData(item: TMLItem) {
    val data = item.data
    if (data is TMLBabyDue) {
      setData(data)
    }
  }

}
