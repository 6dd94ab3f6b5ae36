package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.weldetra.android.trion.data.SimpleDate

abstract class BaseCard : FrameLayout {
  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
      context, attrs, 0
  )

  /**
   * The data field is untyped, so callers must cast it according to type. Both type and date may
   * be null.
   */
  class CardItem(val id: String, val type: CardType?, val data: Any, val date: SimpleDate?) {
    companion object
  }
}
