/*
 * Holds the large quick-log tile and draws its two fixed states. bindStyle sets the icon, title
 * colour, add button and background from a LargeItemConfig, picking dark assets for timer states,
 * and stops the chronometer. bindOverdue calls bindStyle, hides every value field and shows the
 * config's empty text as the hint.
 */
package com.weldetra.android.baby.ui.newhome.cards.quicklogs

import android.content.Context
import android.view.View
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R

class QuickLogItemVHLarge constructor(
  val containerView: View
) : RecyclerView.ViewHolder(containerView) {
  val context: Context = containerView.context

  /**
   * Every bind stops the chronometer, so a recycled holder never keeps ticking; callers that need
   * a running clock start it again after this call.
   */
  fun bindStyle(itemConfig: LargeItemConfig, isTimer: Boolean) {
    itemView.findViewById<ImageView>(R.id.imageViewIcon)
      .setImageResource(itemConfig.icon)
    itemView.findViewById<TextView>(R.id.textViewTitle)
      .setTextColor(ContextCompat.getColor(context, itemConfig.color))
    itemView.findViewById<TextView>(R.id.textViewTitle)
      .text = context.getString(itemConfig.title)

    if (isTimer) {
      itemView.findViewById<ImageView>(R.id.imageViewLog)
        .setImageResource(itemConfig.iconAddDark)
      itemView.findViewById<View>(R.id.background)
        .setBackgroundResource(itemConfig.backgroundDark)
    } else {
      itemView.findViewById<ImageView>(R.id.imageViewLog).setImageResource(itemConfig.iconAdd)
      itemView.findViewById<View>(R.id.background)
        .setBackgroundResource(itemConfig.background)
    }

    itemView.findViewById<Chronometer>(R.id.chronometer).stop()
  }

  /**
   * Used both when there is no item data and when nothing is logged; all value views become
   * invisible rather than gone, so the tile keeps its size.
   */
  fun bindOverdue(itemConfig: LargeItemConfig) {
    bindStyle(itemConfig, false)
    arrayOf(
      itemView.findViewById(R.id.textViewLabel1) as TextView,
      itemView.findViewById(R.id.textViewInfo1) as TextView,
      itemView.findViewById(R.id.textViewLabel2) as TextView,
      itemView.findViewById(R.id.textViewLabel2Extra) as TextView,
      itemView.findViewById(R.id.textViewInfo2) as TextView,
      itemView.findViewById(R.id.chronometer) as TextView
    ).forEach {
      it.visibility = View.INVISIBLE
    }
    itemView.findViewById<TextView>(R.id.hint).visibility = View.VISIBLE
    itemView.findViewById<TextView>(R.id.hint)
      .setText(itemConfig.empty)
  }
}
