package com.weldetra.android.baby.ui.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows a value such as "2 h 30 m" with the numbers at the view's text size and the rest (units,
 * separators) at half that size.
 */
class BigNumberTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

  fun setBigNumberText(value: CharSequence?) {
    if (value == null) {
      text = null
      return
    }
    val spannable = SpannableString(value)
    var start = -1
    for (i in 0..value.length) {
      val small = i < value.length && !isNumberChar(value, i)
      if (small && start < 0) {
        start = i
      } else if (!small && start >= 0) {
        spannable.setSpan(RelativeSizeSpan(0.5f), start, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = -1
      }
    }
    text = spannable
  }

  /** Digits, and a point or comma between digits, as in "1.5" or "1,200". */
  private fun isNumberChar(value: CharSequence, i: Int): Boolean {
    val c = value[i]
    if (c.isDigit()) return true
    return (c == '.' || c == ',') && i > 0 && i + 1 < value.length &&
        value[i - 1].isDigit() && value[i + 1].isDigit()
  }
  /**
   * Sets the value like setBigNumberText; animated fades it in, masked blurs it (a locked value).
   */
  fun setAnimatedText(value: CharSequence?, animated: Boolean = false, masked: Boolean = false) {
    setBigNumberText(value)
    setLayerType(if (masked) LAYER_TYPE_SOFTWARE else LAYER_TYPE_NONE, null)
    paint.maskFilter = if (masked) android.graphics.BlurMaskFilter(textSize / 4, android.graphics.BlurMaskFilter.Blur.NORMAL) else null
    if (animated) {
      alpha = 0f
      animate().alpha(1f).setDuration(500).start()
    }
  }
}
