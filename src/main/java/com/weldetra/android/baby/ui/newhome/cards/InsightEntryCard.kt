/*
 * A promo card that leads into insights for a given week. The view holder reads an
 * InsightEntryCardData payload holding the week and a promo config. From these it sets the icon,
 * fills in the week-formatted HTML text, paints a pale background from the config's tint, and
 * tints the corner image. It then gives a click listener the analytics map, the week, the data and
 * the item id. Payloads of any other type leave the card unchanged.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.weldetra.android.baby.R
import com.weldetra.android.baby.logic.insight.HomeInsightPromoCardManager
import kotlin.math.min

class InsightEntryCard@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseCard(context, attrs) {

  init {
    LayoutInflater.from(context).inflate(R.layout.home_card_insight_entry, this, true)

    val layoutParams = defaultLayoutParams(context)
    layoutParams.setMargins(0, 0, 0, 0)
    this.layoutParams = layoutParams
  }

  class InsightEntryCardViewHolder(val card: InsightEntryCard) : BaseCardViewHolder(card) {
    override fun bind(cardItem: CardItem, context: Context) {
      // Any other payload type returns early, before any view is touched.
      val cardData = cardItem.payload as? InsightEntryCardData ?: return
      val week = cardData.week
      val promoCardConfig = cardData.config
      val dbValue = promoCardConfig.dbValue
      // Built on each bind: the config's dbValue becomes data_type and the week is sent as a
      // string number_value.
      val analyticsParams = mapOf(
          "page_source" to "home_promo_card",
          "data_type" to dbValue,
          "fetch_filters" to "all",
          "number_value" to week.toString(),
          "target_type" to "data"
      )

      card.findViewById<ImageView>(R.id.insightsIcon)
          .setImageResource(promoCardConfig.imageResId)

      // The content resource is a format string that takes the week as its only argument, and its
      // result may contain HTML markup.
      val content = card.context.getString(promoCardConfig.contentResId, week)
      // From API 24 the flag lets CSS colors in the markup be applied; older versions use the
      // one-argument parse.
      val contentSpanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(content, Html.FROM_HTML_OPTION_USE_CSS_COLORS)
      } else {
        Html.fromHtml(content)
      }
      card.findViewById<TextView>(R.id.insightsContent).text = contentSpanned

      val contentView = card.findViewById<ConstraintLayout>(R.id.contentView)
      // Background is the tint color blended into white at 10% strength
      val darkenRatio = 0.1f
      val tintColor = promoCardConfig.cornerImageTint
      // tintRatio is 229.5. For a red channel of 200, the result is 200 × 0.1 + 229.5 = 249.5,
      // which truncates to 249. At 255 the sum is exactly 255, so min only guards against
      // rounding.
      val tintRatio = 255 * (1 - darkenRatio)
      val resultRed = (min(Color.red(tintColor) * darkenRatio + tintRatio, 255.0f)).toInt()
      val resultGreen = (min(Color.green(tintColor) * darkenRatio + tintRatio, 255.0f)).toInt()
      val resultBlue = (min(Color.blue(tintColor) * darkenRatio + tintRatio, 255.0f)).toInt()
      // Alpha is forced to fully opaque, and each mask keeps a channel inside its own byte of the
      // ARGB int.
      val backgroundColor =
          0xFF000000.toInt() or (resultRed shl 16 and 0x00FF0000) or
              (resultGreen shl 8 and 0x0000FF00) or (resultBlue and 0x000000FF)

      contentView.setBackgroundColor(backgroundColor)

      // The corner image uses the full tint, while the background above uses only the pale blend
      // of it.
      card.findViewById<ImageView>(R.id.cornerImageView).setColorFilter(promoCardConfig.cornerImageTint)
      card.findViewById<CardView>(R.id.insightEntryCard).setOnClickListener(
          InsightEntryCardClickListener(card, analyticsParams, week, cardData, cardItem.id))
    }
  }

  /**
   * The payload the entry card expects: the week is used in the text and analytics, and the config
   * supplies the resources, tint and dbValue.
   */
  data class InsightEntryCardData(
      val week: Int,
      val config: HomeInsightPromoCardManager.InsightPromoCardConfig
  )
}
