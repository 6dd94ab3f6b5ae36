package com.weldetra.android.baby.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A two-option switch: a left and a right text, one of them selected. Tapping the other side selects
 * it and tells the listener (isUserAction = true); setSelection does the same from code (false).
 */
class SlideSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

  fun interface OnSelectionChangedListener {
    fun onSelectionChanged(selectedIndex: Int, isUserAction: Boolean)
  }

  val leftText = TextView(context).apply { gravity = Gravity.CENTER }
  val rightText = TextView(context).apply { gravity = Gravity.CENTER }

  var selection: Int = 0
    private set

  private var listener: OnSelectionChangedListener? = null

  init {
    orientation = HORIZONTAL
    addView(leftText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    addView(rightText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    leftText.setOnClickListener { select(0, true) }
    rightText.setOnClickListener { select(1, true) }
    select(0, false)
  }

  fun setOnSelectionChangedListener(listener: OnSelectionChangedListener?) {
    this.listener = listener
  }

  fun setSelection(index: Int) = select(index, false)

  private fun select(index: Int, isUserAction: Boolean) {
    selection = index
    leftText.isSelected = index == 0
    rightText.isSelected = index == 1
    leftText.alpha = if (index == 0) 1f else 0.5f
    rightText.alpha = if (index == 1) 1f else 0.5f
    listener?.onSelectionChanged(index, isUserAction)
  }
}
