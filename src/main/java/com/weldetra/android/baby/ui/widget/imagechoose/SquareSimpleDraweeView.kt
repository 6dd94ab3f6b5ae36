/*
 * Measures a Fresco drawee view by passing its width spec as both dimensions, so it always lays
 * out as a square.
 */
package com.weldetra.android.baby.ui.widget.imagechoose

import android.content.Context
import android.util.AttributeSet

import com.facebook.drawee.view.SimpleDraweeView

class SquareSimpleDraweeView(context: Context) : SimpleDraweeView(context, null as AttributeSet?) {

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, widthMeasureSpec)
  }
}
