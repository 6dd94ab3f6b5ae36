/*
 * Wraps a non-clickable check box in a centred frame, so the play state changes only through
 * isPlaying. The checked state drives the check box's button drawable and also tints this frame's
 * background. The child is built from this view's own XML attributes, so attributes set on the
 * view reach the check box. The binding adapter lets layouts set isPlaying from data.
 */
package com.weldetra.android.baby.ui.widget

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter

import com.weldetra.android.baby.R

public class PlayPauseView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0) {

  private val checkBox: AppCompatCheckBox
  /** The check box, which also shows this button's text. */
  public val label: AppCompatCheckBox get() = checkBox
  public var isPlaying: Boolean
    get() = checkBox.isChecked
    set(checked) {
      checkBox.isChecked = checked
      // Reads back the state just set. When checked, the background takes tintColor through
      // SRC_IN, which keeps its shape but replaces its colours; otherwise the filter is removed.
      if (checkBox.isChecked) {
        background.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN)
      } else {
        background.clearColorFilter()
      }
    }

  private val tintColor = ContextCompat.getColor(context, R.color.widget_yellow)

  override fun onRestoreInstanceState(state: Parcelable) {
    super.onRestoreInstanceState(null)
  }

  /**
   * Replaces the play_checked_stop drawable set in init.
   */
  public fun setPlay(checkedButton: Drawable?) {
    checkBox.buttonDrawable = checkedButton
  }

  public companion object {
    @JvmStatic
    @BindingAdapter("bind:isPlaying")
    public fun bindIsPlaying(view: PlayPauseView, value: Boolean) {
      view.isPlaying = value
    }
  }

  init {
    val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    params.gravity = Gravity.CENTER

    checkBox = AppCompatCheckBox(context, attrs)
    // Not clickable, so a tap never toggles it; the checked state changes only through isPlaying.
    checkBox.isClickable = false
    val checkBoxDrawable = ContextCompat.getDrawable(context, R.drawable.play_checked_stop)

    val checkBoxPadding = resources.getDimensionPixelSize(R.dimen.margin_horizontal_8dp)
    checkBox.buttonDrawable = checkBoxDrawable
    checkBox.setPadding(checkBoxPadding, 0, 0, 0)
    checkBox.gravity = Gravity.CENTER
    checkBox.layoutParams = params
    checkBox.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))

    addView(checkBox)
  }
}
