/*
 * Inflates the daily article layout into the card and supplies DailyArticleCardViewHolder, which
 * fills it from a DailyArticleCardData holding an age, article titles and an image number.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.weldetra.android.baby.R

class DailyArticleCard(context: Context, attrs: AttributeSet? = null) : BaseCard(context, null) {
  override fun createViewHolder(): BaseCardViewHolder = DailyArticleCardViewHolder(this)

  init {
    LayoutInflater.from(context).inflate(R.layout.home_card_daily_article, this, true)
  }

  class DailyArticleCardData(val age:String, val titleList: List<String>, val imageNumber: Int)
}
