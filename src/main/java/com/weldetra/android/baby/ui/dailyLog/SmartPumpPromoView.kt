package com.weldetra.android.baby.ui.dailyLog

import android.content.Context
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.weldetra.android.baby.event.JumpToSmartPumpTabEvent
import com.weldetra.android.trion.base.Train

/**
 * Card above the manual pumping form that points to the smart pump; a tap posts
 * JumpToSmartPumpTabEvent, which switches the pump log screen to its Smart Pump tab.
 */
class SmartPumpPromoView(context: Context) : CardView(context) {
  init {
    val padding = (16 * resources.displayMetrics.density).toInt()
    addView(TextView(context).apply {
      text = "Smart Pump"
      setPadding(padding, padding, padding, padding)
    })
    setOnClickListener { Train.getInstance().post(JumpToSmartPumpTabEvent()) }
  }
}
