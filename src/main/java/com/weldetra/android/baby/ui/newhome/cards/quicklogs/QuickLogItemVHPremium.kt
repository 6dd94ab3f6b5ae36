/*
 * Holds a premium quick-log row's view, caching its context and a 25 dp icon size in pixels, and
 * pads numbers to two digits, so 7 gives "07" while 123 stays "123".
 */
package com.weldetra.android.baby.ui.newhome.cards.quicklogs

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.weldetra.android.prima.utils.PixelUtils

class QuickLogItemVHPremium(val containerView: View) :
    RecyclerView.ViewHolder(containerView) {
  val context: Context = containerView.context
  val iconSize = PixelUtils.dpToPx(context.resources, 25)

  fun padToTwoDigits(value: Int): String {
    return value.toString().padStart(2, '0')
  }
}
