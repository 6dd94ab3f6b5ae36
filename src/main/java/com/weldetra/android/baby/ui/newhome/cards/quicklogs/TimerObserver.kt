package com.weldetra.android.baby.ui.newhome.cards.quicklogs

import android.widget.TextView
import androidx.lifecycle.Observer
import com.weldetra.android.baby.R

/** Shows the discount countdown of a premium quick-log item in its top badge. */
class TimerObserver(private val holder: QuickLogItemVHPremium) : Observer<String> {
  override fun onChanged(value: String) {
    holder.containerView.findViewById<TextView>(R.id.badgeTop).text = value
  }
}
