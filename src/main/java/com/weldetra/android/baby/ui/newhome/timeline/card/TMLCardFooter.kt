/*
 * Acts as a timeline card that ignores its item and only takes up a fixed height below the other
 * cards.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import android.util.AttributeSet
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem

class TMLCardFooter(
    context: Context, attrs: AttributeSet? = null
) : TMLCard(context, attrs, null) {

  override fun setData(item: TMLItem) {
    //do nothing
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // This keeps the width measured by the parent but replaces the height with 300 raw pixels,
    // whatever heightMeasureSpec allowed.
    setMeasuredDimension(measuredWidth, 300)
  }
}
