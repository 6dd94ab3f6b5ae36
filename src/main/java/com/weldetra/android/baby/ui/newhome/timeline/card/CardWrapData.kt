/*
 * Describes a feed card header: subtitle text, title, light and dark icons, whether to tint, and a
 * right icon.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.weldetra.android.baby.R

data class CardWrapData(var subTitle: String, @StringRes val title: Int, @DrawableRes val icon: Int, @DrawableRes val darkIcon: Int, val needTint: Boolean, @DrawableRes val rightIcon: Int) {
  /**
   * The short form fills in the subtitle, turns tint on and uses the right-arrow icon.
   */
  constructor(titleRes: Int, icon: Int, darkIcon: Int): this(" · Feeding sessions/day",titleRes, icon, darkIcon, true, R.drawable.ic_home_feed_arrow_right_16)
}
