/*
 * Payload for an entry card of a given TMLEntryType, described by a drawable resource ID and two
 * string resource IDs.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType

data class TMLEntry(
  override val item: TMLItem,
  val type: TMLEntryType,
  @DrawableRes val icon: Int,
  @StringRes val title: Int,
  @StringRes val desc: Int
) : TMLAnalysis(item) {

  /**
   * This is fixed to ENTRY whatever the type value is.
   */
  override val cardType = TMLCardType.ENTRY

  companion object
}
