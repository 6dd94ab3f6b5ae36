/*
 * Shows one stored Insight as a feed card. The view holder casts its item view to InsightCard and
 * passes any Insight payload to setData. setData fills the title, an optional HTML body in a
 * WebView, a plain body, a source link and the like state, then attaches listener objects for
 * source, like and share taps. Each optional section sets its own visibility from the current
 * insight, so a recycled card never keeps a section from an earlier bind.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.Insight

class InsightCard@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseCard(context, attrs) {

  class InsightViewHolder(view: View) : BaseCardViewHolder(view) {
    /**
     * The cast throws if this holder is ever built around a view that is not an InsightCard.
     */
    val card = view as InsightCard
    /**
     * A payload that is not an Insight is ignored, leaving whatever the card showed before.
     */
    override fun bind(item: CardItem, context: Context) {
      (item.payload as? Insight)?.let { card.setData(it) }
    }
  }

  init {
    // Inflated once with attachToRoot true, so the layout's views become children of this card and
    // findViewById can reach them.
    LayoutInflater.from(context).inflate(R.layout.card_insight, this, true)
    val layoutParams = defaultLayoutParams(context)
    layoutParams.setMargins(0, 0, 0, 0)
    this.layoutParams = layoutParams
  }

  fun setData(insight: Insight) {
    findViewById<TextView>(R.id.freeTitle).text = insight.title
    if (TextUtils.isEmpty(insight.htmlBody)) {
      findViewById<WebView>(R.id.htmlContent).visibility = View.GONE
    } else {
      findViewById<WebView>(R.id.htmlContent).visibility = View.VISIBLE
      // No base URL is given, so the markup is loaded as standalone UTF-8 HTML.
      findViewById<WebView>(R.id.htmlContent).loadDataWithBaseURL(null, insight.htmlBody, "text/html", "utf-8", null)
    }

    if (TextUtils.isEmpty(insight.body)) {
      findViewById<TextView>(R.id.contentText).visibility = View.GONE
    } else {
      findViewById<TextView>(R.id.contentText).visibility = View.VISIBLE
      findViewById<TextView>(R.id.contentText).text = insight.body
    }

    if (TextUtils.isEmpty(insight.source)) {
      findViewById<TextView>(R.id.sourceText).visibility = View.GONE
    } else {
      findViewById<TextView>(R.id.sourceText).visibility = View.VISIBLE
      // The format string takes the link first and the source name second, and the parsed HTML
      // turns it into styled text.
      val source = Html.fromHtml(resources.getString(R.string.insight_source,
          insight.link, insight.source))
      findViewById<TextView>(R.id.sourceText).text = source
      findViewById<TextView>(R.id.sourceText).setOnClickListener(
          InsightCardSourceListener(this, insight))
    }

    // Liked is stored as an int, and only the value 1 counts as liked; any other value shows the
    // unliked icon and label.
    findViewById<View>(R.id.likeIcon).isSelected = insight.liked == 1
    findViewById<TextView>(R.id.likeButton).text = resources.getString(
        if (insight.liked == 1) R.string.insight_liked else R.string.insight_like)

    // One listener is shared by the label and the icon, so a tap on either acts the same way.
    val listener = InsightCardLikeListener(this, insight)
    findViewById<TextView>(R.id.likeButton).setOnClickListener(listener)
    findViewById<View>(R.id.likeIcon).setOnClickListener(listener)
    findViewById<TextView>(R.id.shareButton).setOnClickListener(
        InsightCardShareListener(this, insight))
  }
}
