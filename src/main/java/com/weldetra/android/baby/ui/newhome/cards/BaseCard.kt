package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.trion.data.SimpleDate

abstract class BaseCard : FrameLayout {
  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
      context, attrs, 0
  )

  /**
   * The data field is untyped, so callers must cast it according to type. Both type and date may
   * be null.
   */
  /** The holder of a card of a CardType; the card is its itemView. */
  open fun createViewHolder(): BaseCardViewHolder =
      throw UnsupportedOperationException("${javaClass.simpleName} makes no view holder")

  /** The activity this card lives in, or null. */
  fun findActivity(context: Context?): android.app.Activity? =
      com.weldetra.android.video.utils.findActivity(context, this)

  /** Full width, content height, with margins the cards set. */
  fun defaultLayoutParams(context: Context): ViewGroup.MarginLayoutParams =
      ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

  abstract class BaseCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(cardItem: CardItem, context: Context)
  }

  class CardItem(val id: String, val type: CardType?, val data: Any, val date: SimpleDate?) {
    val payload: Any get() = data

    companion object {
      /** The id depends on type and data alone, so a card can be found again from them. */
      fun create(type: CardType?, data: Any) = CardItem("$type:${data.hashCode()}", type, data, null)

      fun create(timeMs: Long, type: CardType?, data: Any, source: String) =
          CardItem("$type:${data.hashCode()}", type, data, SimpleDate.fromEpochSeconds(timeMs / 1000L))
    }
  }
}
