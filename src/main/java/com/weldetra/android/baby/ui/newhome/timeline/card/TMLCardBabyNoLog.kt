/*
 * Shows the task card for a born baby with no logs, using the same baby-task layout as the due
 * card. setData, given TMLBabyNoLog data, puts the baby's name into the title, sets an upper-cased
 * "log now" button label, the image and a MultiActionClickListener, then logs an impression.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.TmlCardBabyTaskBinding
import com.weldetra.android.baby.ui.newhome.timeline.TMLBabyNoLog
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.log.Blaster
import app.clicks.MultiActionClickListener
import java.util.Locale
import timber.log.Timber

class TMLCardBabyNoLog(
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

  private fun setData(data: TMLBabyNoLog) {
    Timber.d("setData $data")
    // babyName is formatted into the title string.
    binding.line1TextView.text = context.getString(R.string.tml_baby_no_log, data.babyName)
    val text =
      resources.getString(R.string.tml_log_now).uppercase(Locale.getDefault())
    binding.ctaButton.text = text
    loadImageRes(binding.imageView, R.drawable.tml_baby_no_log)
    // The listener receives this card itself rather than the data object.
    binding.rootView.setOnClickListener(MultiActionClickListener(this, 27))
    // This runs on every matching bind, so each rebind logs another "born" impression.
    Blaster.logEvent("page_impression_home_mission_card", "card_name", "born")
  }

  override fun setData(item: TMLItem) {
    val data = item.data
    if (data is TMLBabyNoLog) {
      setData(data)
    }
  }
}
