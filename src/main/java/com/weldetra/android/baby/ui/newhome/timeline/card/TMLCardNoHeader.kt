/*
 * Base class for timeline cards with one content pane and no header. Its binding inflates the
 * no-header layout and attaches it directly to this card. Property initializers and init blocks
 * run in declaration order, so init applies createLayoutParams after the binding exists.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.weldetra.android.baby.databinding.TmlCardNoHeaderBinding

/**
 * - [X] only one main content pane
 */
abstract class TMLCardNoHeader constructor(context: Context, attrs: AttributeSet? = null) :
  TMLCard(context, attrs) {
  val binding = TmlCardNoHeaderBinding.inflate(LayoutInflater.from(context), this, true)

  init {
    layoutParams = createLayoutParams(context)
  }
}
