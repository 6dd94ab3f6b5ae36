package com.weldetra.android.baby.ui.widget

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * Measures with the width spec as the height spec when the given height is larger than the width.
 */
@Suppress("MagicNumber")
public class ResizeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val widthSpec = widthMeasureSpec
    var heightSpec = heightMeasureSpec
    val width = MeasureSpec.getSize(widthSpec)
    val height = MeasureSpec.getSize(heightSpec)
    if (height > width) {
      // Copies the width spec's mode as well as its size. For example, 300 wide and 500 high
      // measures both sides against 300 under the width's mode.
      heightSpec = widthSpec
    }
    super.onMeasure(widthSpec, heightSpec)
  }
}
