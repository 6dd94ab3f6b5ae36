/*
 * A timeline card header that passes null as its third constructor argument and ignores any item
 * given to setData.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import android.util.AttributeSet
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem

class TMLCardHeader(
  context: Context, attrs: AttributeSet? = null
) : TMLCard(context, attrs, null) {
  override fun setData(item: TMLItem) {
  }
}
