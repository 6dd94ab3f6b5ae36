package com.weldetra.android.baby.ui.newhome.cards

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.weldetra.android.baby.event.InsightUpvoteEvent
import com.weldetra.android.baby.storage.db.Insight
import de.greenrobot.event.EventBus

/** Opens the insight's source link, when it has one. */
class InsightCardSourceListener(private val card: View, private val insight: Insight) : View.OnClickListener {
  override fun onClick(v: View?) {
    if (TextUtils.isEmpty(insight.link)) return
    card.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(insight.link)))
  }
}

/** Marks the insight liked and asks for the like; the popup's view model sends it, stores it and reloads the cards. */
class InsightCardLikeListener(private val card: View, private val insight: Insight) : View.OnClickListener {
  override fun onClick(v: View?) {
    insight.liked = 1
    insight.countLikes = insight.countLikes + 1
    EventBus.getDefault().post(InsightUpvoteEvent(insight))
  }
}

/** Shares the insight's title and link. */
class InsightCardShareListener(private val card: View, private val insight: Insight) : View.OnClickListener {
  override fun onClick(v: View?) {
    val text = listOfNotNull(insight.title, insight.link).joinToString("\n")
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    card.context.startActivity(Intent.createChooser(intent, insight.title))
  }
}

typealias InsightPremiumSourceListener = InsightCardSourceListener
typealias InsightPremiumLikeListener = InsightCardLikeListener
typealias InsightPremiumShareListener = InsightCardShareListener

/** Opens the insights screen from the home promo card. */
class InsightEntryCardClickListener(private val card: InsightEntryCard, private val analyticsParams: Map<String, String>,
    private val week: Int, private val cardData: InsightEntryCard.InsightEntryCardData, private val cardId: String) :
    View.OnClickListener {
  override fun onClick(v: View?) {
    card.context.startActivity(Intent(card.context, com.weldetra.android.baby.ui.newhome.NewInsightPopup::class.java))
  }
}

/** Once the sample body is laid out, shows the expand mark only when the text was cut. */
class InsightSampleCardPostRunnable(private val card: InsightSampleCard) : Runnable {
  override fun run() {
    val text = card.findViewById<android.widget.TextView>(com.weldetra.android.baby.R.id.contentText)
    val layout = text.layout
    val cut = layout != null && layout.lineCount > 0 && layout.getEllipsisCount(layout.lineCount - 1) > 0
    card.findViewById<View>(com.weldetra.android.baby.R.id.contentExpand).visibility = if (cut) View.VISIBLE else View.GONE
  }
}
