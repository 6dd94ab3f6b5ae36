/*
 * Builds a timeline entry card on top of TMLCardNoHeader. The constructor inflates the entry
 * layout into the parent's cardView and builds TmlCardEntryBinding after checking that each
 * required child exists. setData records the item's date and, for TMLEntry data, shows its icon,
 * title and description, stores its type and attaches a click handler. onHighlightChanged drives
 * two flags: logging turns on two seconds after the card is highlighted, and both flags turn off
 * when the highlight ends.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.TmlCardEntryBinding
import com.weldetra.android.baby.ui.newhome.timeline.TMLEntry
import com.weldetra.android.baby.ui.newhome.timeline.TMLEntryType
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.trion.data.SimpleDate
import app.ads2.ClickDispatcher

class TMLCardEntry(
  context: Context,
  attrs: AttributeSet? = null
) : TMLCardNoHeader(
  context,
  attrs
) {
  val entryBinding: TmlCardEntryBinding
  /**
   * Both are null until setData runs; date is set for any item, but type only for TMLEntry data.
   */
  var type: TMLEntryType? = null
  var date: SimpleDate? = null
  var logging: Boolean = false
  /**
   * Starts true and is only cleared, in onHighlightChanged; nothing in this class sets it back to
   * true.
   */
  var needLoggingIMP = true

  init {
    val inflater = LayoutInflater.from(context)
    // The superclass initializer runs before this block, so its binding and cardView already exist
    // here.
    val container = binding.cardView
    val view = inflater.inflate(R.layout.tml_card_entry, container, false)
    container.addView(view)
    val image_view_arrow = ViewBindings.findChildViewById<ImageView>(view, R.id.image_view_arrow)
    if (image_view_arrow == null) {
      throw NullPointerException(
        "Missing required view with ID: ".plus(
          view.resources.getResourceName(R.id.image_view_arrow)
        )

      )
    }
    val image_view_icon = ViewBindings.findChildViewById<ImageView>(view, R.id.image_view_icon)
    if (image_view_icon == null) {
      throw NullPointerException(
        "Missing required view with ID: ".plus(
          view.resources.getResourceName(R.id.image_view_icon)
        )
      )
    }
    val text_view_line_1 = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_line_1)
    if (text_view_line_1 == null) {
      throw NullPointerException(
        "Missing required view with ID: ".plus(
          view.resources.getResourceName(R.id.text_view_line_1)
        )

      )
    }
    val text_view_line_2 = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_line_2)
    if (text_view_line_2 == null) {
      throw NullPointerException(
        "Missing required view with ID: ".plus(
          view.resources.getResourceName(R.id.text_view_line_2)
        )
      )
    }
    // The arrow image is only checked for presence; the binding holds the root, the icon and the
    // two text lines.
    entryBinding = TmlCardEntryBinding(
      view as ConstraintLayout,
      image_view_icon,
      text_view_line_1,
      text_view_line_2
    )

  }

  override fun onHighlightChanged(isHighlight: Boolean) {
    if (isHighlight) {
      // The posted action is not removed by a later un-highlight, so a highlight at 0 ms followed
      // by an un-highlight at 500 ms still sets logging to true at 2000 ms.
      postDelayed({ logging = true }, 2000)
    } else {
      logging = false
      needLoggingIMP = false
    }
  }

  override fun setData(item: TMLItem) {
    // The date is assigned before the type check, so it updates even when the data is not a
    // TMLEntry.
    date = item.toSimpleDate
    val data = item.data
    if (data is TMLEntry) {
      entryBinding.run {
        imageView.setImageResource(data.icon)
        titleTextView.setText(data.title)
        bodyTextView.setText(data.desc)
      }
      type = data.type
      // The listener is set on the card itself and is replaced with a new dispatcher for the new
      // data on each bind.
      setOnClickListener(ClickDispatcher(19, data, this))
    }
  }
}
