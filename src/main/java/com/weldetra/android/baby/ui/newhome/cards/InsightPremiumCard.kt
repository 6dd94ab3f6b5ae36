/*
 * An insight card on the advanced layout. Its view holder casts the item view and passes Insight
 * payloads to setData. setData fills the title, an optional HTML body, a plain body and a source
 * link. It also sets the like icon's selected state, its drawable and its label, then attaches
 * listener objects to the source, like and share views. The sample image and the expand area on
 * the shared layout are hidden on every bind.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Insight
import com.weldetra.android.prima.utils.PixelUtils

class InsightPremiumCard@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseCard(context, attrs) {

  class InsightPremiumViewHolder(view: View) : BaseCardViewHolder(view) {
    /**
     * Throws at construction if the view is not an InsightPremiumCard.
     */
    val card = view as InsightPremiumCard

    override fun bind(item: CardItem, context: Context) {
      val data = item.payload
      // Other payload types are skipped, so the card keeps its earlier content.
      if (data is Insight) {
        card.setData(data)
      }
    }
  }

  init {
    LayoutInflater.from(context).inflate(R.layout.card_insight_advanced, this, true)
    val layoutParams = defaultLayoutParams(context)
    // 10 dp of margin on the left, right and bottom, and none on top, set after the default
    // params.
    val extraMargin = PixelUtils.dpToPx(resources, 10).toInt()
    layoutParams.setMargins(extraMargin, 0, extraMargin, extraMargin)
    this.layoutParams = layoutParams
  }

  fun setData(insight: Insight) {
    findViewById<TextView>(R.id.title).text = insight.title
    // InsightSampleCard inflates the same card_insight_advanced layout and uses this image, so it
    // must be hidden for real insights.
    findViewById<ImageView>(R.id.sampleBody).visibility = View.GONE

    if (TextUtils.isEmpty(insight.htmlBody)) {
      findViewById<WebView>(R.id.html).visibility = View.GONE
    } else {
      findViewById<WebView>(R.id.html).visibility = View.VISIBLE
      // Loaded as UTF-8 HTML with no base URL, like the plain insight card.
      findViewById<WebView>(R.id.html)
          .loadDataWithBaseURL(null, insight.htmlBody, "text/html", "utf-8", null)
    }

    if (TextUtils.isEmpty(insight.body)) {
      findViewById<TextView>(R.id.contentText).visibility = View.GONE
    } else {
      findViewById<TextView>(R.id.contentText).visibility = View.VISIBLE
      findViewById<TextView>(R.id.contentText).text = insight.body
    }

    // The expand area is always hidden here, whatever the insight holds.
    findViewById<FrameLayout>(R.id.contentExpand).visibility = View.GONE
    if (TextUtils.isEmpty(insight.source)) {
      findViewById<TextView>(R.id.sourceText).visibility = View.GONE
    } else {
      findViewById<TextView>(R.id.sourceText).visibility = View.VISIBLE
      // The source string is formatted with the link and then the source name, and parsed so the
      // link markup becomes styled text.
      val source = Html.fromHtml(resources.getString(
          R.string.insight_source, insight.link, insight.source))
      findViewById<TextView>(R.id.sourceText).text = source
      findViewById<TextView>(R.id.sourceText).setOnClickListener(
          InsightPremiumSourceListener(this, insight))
    }

    findViewById<View>(R.id.likeIcon).isSelected = insight.liked == 1
    // Both the selected state and the background drawable change, and liked means the value 1
    // only.
    findViewById<View>(R.id.likeIcon).setBackgroundResource(
        if (insight.liked == 1) R.drawable.ic_liked_insights else R.drawable.ic_unlike_insights)
    findViewById<TextView>(R.id.likeNumber).text = resources.getString(
        if (insight.liked == 1) R.string.insight_liked else R.string.insight_like)

    // Listeners go on the FrameLayout containers, so the whole button area responds to taps.
    findViewById<FrameLayout>(R.id.likeButton)
        .setOnClickListener(InsightPremiumLikeListener(this, insight))
    findViewById<FrameLayout>(R.id.shareButton)
        .setOnClickListener(InsightPremiumShareListener(this, insight))
  }
}
