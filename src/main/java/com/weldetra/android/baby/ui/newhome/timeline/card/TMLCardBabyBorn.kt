/*
 * Builds the timeline card for the birth milestone. The constructor inflates the born layout into
 * this card and looks up the header container, the linear layout and the content text view by ID,
 * throwing if any is absent. It then wraps the views in TmlCardBornBinding and fixes the header's
 * look once: a Compose icon drawn under a themed context, only the first header line visible, and
 * content text in the milestone colour. Later, setData fills only the date line and the content
 * text.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.TmlCardBornBinding
import com.weldetra.android.baby.databinding.TmlCompHeaderBinding
import com.weldetra.android.baby.ui.newhome.timeline.TMLBabyBorn
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem

class TMLCardBabyBorn(
  context: Context,
  attrs: AttributeSet? = null,
) : com.weldetra.android.baby.ui.newhome.timeline.card.TMLCard(context, attrs) {

  val binding: TmlCardBornBinding

  init {
    // Inflating with attachToRoot false and then calling addView makes the inflated root a single
    // child of this card, so the later cast to ConstraintLayout applies to that root.
    val view = LayoutInflater.from(context).inflate(R.layout.tml_card_born, this, false)
    addView(view)
    // Each required child is checked before the binding is built, so a missing ID fails at
    // construction with a NullPointerException naming the resource.
    val container_info = ViewBindings.findChildViewById<View>(view, R.id.container_info)
    if (container_info == null) {
      throw NullPointerException(
        "Missing required view with ID: ".plus(
          view.resources.getResourceName(R.id.container_info)
        )

      )
    }
    val headerBinding = TmlCompHeaderBinding.bind(container_info)
    val linear_layout = ViewBindings.findChildViewById<LinearLayoutCompat>(view, R.id.linear_layout)
    if (linear_layout == null) {
      throw NullPointerException(
        "Missing required view with ID: ".plus(
          view.resources.getResourceName(R.id.linear_layout)
        )

      )
    }
    val text_view_content = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.text_view_content)
    if (text_view_content == null) {
      throw NullPointerException(
        "Missing required view with ID: ".plus(
          view.resources.getResourceName(R.id.text_view_content)
        )

      )
    }
    // setData reaches the header line and the content text through this binding.
    binding = TmlCardBornBinding(
      view as ConstraintLayout,
      headerBinding,
      text_view_content
    )
    // The wrapper copies the context's theme and forces this style's attributes over it there.
    val iconContext = ContextThemeWrapper(context, R.style.MilestoneIconWhiteInBlue)
    // LocalContext is swapped for iconContext, so any theme lookups inside IconImage's composition
    // resolve against the MilestoneIconWhiteInBlue style instead of the card's own theme.
    headerBinding.iconView.setContent {
      CompositionLocalProvider(LocalContext provides iconContext) {
        IconImage(
          imageSize = 24.dp,
          size = 16.dp,
          id = R.drawable.milestone_is_born,
          background = resources.getColor(R.color.log_milestone)
        )
      }
    }
    headerBinding.line1TextView.visibility = View.VISIBLE
    headerBinding.line1SecondTextView.visibility = View.GONE
    headerBinding.line2TextView.visibility = View.GONE
    headerBinding.moreButton.visibility = View.GONE
    text_view_content.visibility = View.VISIBLE
    text_view_content.setTextColor(
      ContextCompat.getColor(
        context,
        R.color.logtype_milestone
      )
    )
    layoutParams = createLayoutParams(context)
  }

  private fun setData(data: TMLBabyBorn) {
    binding.headerBinding.line1TextView.text = data.datetime
    binding.textView.text = data.content
  }

  /**
   * Only TMLBabyBorn data is applied; any other data type leaves the previously shown text in
   * place.
   */
  override fun setData(item: TMLItem) {
    val data = item.data
    if (data is TMLBabyBorn) {
      setData(data = data)
    }
  }
}
