/*
 * Stacks two TextViews in a FrameLayout, both built from this view's own attributes, so one can
 * slide out while the other slides in. setTextColor keeps both colors matched; textView2 is added
 * second and draws on top.
 */
package com.weldetra.android.baby.ui.newhome.cards.forecast

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt

@SuppressLint("ViewConstructor")
class RollingTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0){
  val textView1 = TextView(context, attrs, 0)
  val textView2 = TextView(context, attrs, 0)

  init {
    addView(textView1)
    addView(textView2)
  }

  fun setTextColor(@ColorInt color: Int) {
    textView1.setTextColor(color)
    textView2.setTextColor(color)
  }

  companion object
}
