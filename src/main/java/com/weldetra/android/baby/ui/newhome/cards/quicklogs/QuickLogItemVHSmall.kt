/*
 * Binds a small quick-log shortcut row to a daily log card type, showing the type's name over a
 * shared shortcut background tinted with the type's colour.
 */
package com.weldetra.android.baby.ui.newhome.cards.quicklogs

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.newhome.cards.DailyLogCard

class QuickLogItemVHSmall(val containerView: View) : RecyclerView.ViewHolder(containerView) {
  fun bind(type: DailyLogCard.DailyLogCardType) {
    containerView.findViewById<TextView>(R.id.textViewLogName).setText(type.stringRes)
    containerView.findViewById<ImageView>(R.id.viewBackground)
        .setBackgroundResource(R.drawable.log_shortcut_bg)
    // The tint is set after the background, so every row uses the same drawable and differs only
    // in colour.
    containerView.findViewById<ImageView>(R.id.viewBackground).backgroundTintList =
        ContextCompat.getColorStateList(containerView.context, type.colorRes)
  }
}
