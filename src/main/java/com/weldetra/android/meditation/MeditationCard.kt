package com.weldetra.android.meditation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.weldetra.android.meditation.prefs.MTPrefs
import com.weldetra.android.prime.databinding.PrimaMeditationCardBinding

/**
 * A meditation package's card: header image, title and subtitle, with a red dot until the card is
 * first opened. [inPackList] tells a card of the package list from one on the home feed.
 */
class MeditationCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  FrameLayout(context, attrs) {
  val binding = PrimaMeditationCardBinding.inflate(LayoutInflater.from(context), this, true)
  val prefs = MTPrefs(context)
  var inPackList = false

  /** The package a card shows. */
  class MeditationCardData(val packageId: String)
}
