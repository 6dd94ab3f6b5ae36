/*
 * Fills a DailyArticleCard from a DailyArticleCardData item. It sets a pluralised article count as
 * the title, the age text, the titles joined one per line, a drawable found by a name built from
 * the image number, and a shared click listener.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.weldetra.android.baby.R
import com.weldetra.android.prime.R as PrimeR

class DailyArticleCardViewHolder(val card: DailyArticleCard) :
  BaseCard.BaseCardViewHolder(card) {

  companion object {
    const val DEFAULT_VALUE = 0
  }

  override fun bind(cardItem: BaseCard.CardItem, context: Context) {
    val cardData = cardItem.data
    // Items carrying any other data are ignored, and the views keep whatever they showed before.
    if (cardData !is DailyArticleCard.DailyArticleCardData) return
    val data = cardData as DailyArticleCard.DailyArticleCardData

    card.findViewById<TextView>(R.id.articleTitle).text =
      card.resources.getQuantityString(R.plurals.daily_baby_article_card_name, data.titleList.size, data.titleList.size)
    card.findViewById<TextView>(R.id.age).text = data.age

    val sb = StringBuilder()
    for (title in data.titleList) {
      sb.append(title).append("\n")
    }
    // Drops only the final newline. For example, titles A and B build "A\nB\n" and show "A\nB"; an
    // empty list shows empty text.
    val content = if (sb.endsWith("\n")) sb.subSequence(0, sb.length - "\n".length) else sb
    card.findViewById<TextView>(R.id.articleContent).text = content.toString()
    com.weldetra.android.prima.utils.PixelUtils.dpToPx(card.resources, 77)
    com.weldetra.android.prima.utils.PixelUtils.dpToPx(card.resources, 100)
    card.findViewById<ImageView>(R.id.articleImage)
      .setImageResource(
        card.resources.getIdentifier(
          card.resources.getString(R.string.daily_baby_article_image_name, data.imageNumber),
          "drawable",
          context.packageName
        )
      )
    card.findViewById<CardView>(R.id.articleCard).setOnClickListener(DailyArticleCardClick.listener)
  }
}
