/*
 * Toggle-style button built from an inflated layout. setCheck switches the container background
 * and shows either the value text or the icon area, and setLabel writes one string into both text
 * views. The only constructor takes just a Context, so it is created from code.
 */
package com.weldetra.android.baby.ui.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.LayoutSelectiveBtnBinding
import com.weldetra.android.swerve.util.PixelUtils

public class SelectiveButton @JvmOverloads constructor(
    context: Context
) : LinearLayout(context, null, 0) {

  private val binding = LayoutSelectiveBtnBinding.inflate(LayoutInflater.from(context), this, false)

  /**
   * Assigning this directly changes no views; setCheck sets it and updates the views together.
   */
  public var checked: Boolean = false

  init {
    addView(binding.root)
    val typedArray = context.obtainStyledAttributes(
        null,
        R.styleable.SelectiveButton
    )

    // Indices 0 and 1 follow the attribute order of R.styleable.SelectiveButton.
    val isChecked = typedArray.getBoolean(0, false)
    val label = typedArray.getString(1)

    typedArray.recycle()

    setCheck(isChecked)
    binding.labelText.text = label
    binding.valueText.text = label

    val m4 = PixelUtils.dpToPx(resources, 4).toInt()
    val lp = MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    // Sets a 4 dp margin on every side; a parent that adds this view with its own layout params
    // replaces them.
    lp.setMargins(m4, m4, m4, m4)
    layoutParams = lp
  }

  public fun setCheck(isChecked: Boolean) {
    checked = isChecked
    if (checked) {
      binding.buttonContainer.setBackgroundResource(R.drawable.bg_round_rect_dark_purple)
      // INVISIBLE, unlike GONE, keeps the text's layout space, so the layout does not reflow when
      // the button toggles.
      binding.valueText.visibility = View.INVISIBLE
      binding.iconContainer.visibility = View.VISIBLE
    } else {
      binding.buttonContainer.setBackgroundResource(R.drawable.bg_round_rect_dark_purple_stroke)
      binding.valueText.visibility = View.VISIBLE
      binding.iconContainer.visibility = View.INVISIBLE
    }
  }

  public fun setLabel(label: String) {
    binding.valueText.text = label
    binding.labelText.text = label
  }
}
