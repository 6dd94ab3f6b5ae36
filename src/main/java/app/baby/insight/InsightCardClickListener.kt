/*
 * Handles the three buttons of an insight card, chosen by idx. When idx is 0, it opens
 * insight.link in a viewer app. When idx is 1, it flips the upvote on the Insight, refreshes the
 * icon and count in card.binding, and posts an InsightUpvoteEvent on Train. Any other idx opens a
 * share chooser with the title and body. Each action logs its own analytics event through Blaster,
 * keyed by insight.referenceId.
 */
package app.baby.insight

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import com.weldetra.android.baby.R
import com.weldetra.android.baby.event.InsightUpvoteEvent
import com.weldetra.android.baby.storage.db.Insight
import com.weldetra.android.baby.ui.insight.InsightCard
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster
import timber.log.Timber

// idx selects the action: 0 opens the source link, 1 toggles the upvote, otherwise shares
class InsightCardClickListener(val card: InsightCard, val insight: Insight, val idx: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    when(idx) {

      0 -> {

        val link = insight.link
        val insightId = insight.referenceId

        // Launch by Intent
        val context = card.binding.root.context

        // With a null link nothing happens, and no click event is logged.
        if(context != null && link != null) {

          val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
          try {

            context.startActivity(intent)

          } catch (e: ActivityNotFoundException) {

            // When no app can handle the URL, this is only logged at debug level, and execution
            // still reaches the analytics call below.
            Timber.d("No handler for this url: %s", link)
          }

          Blaster.logEvent("button_click_insight_click_source", hashMapOf(
              "insight_id" to insightId.toString(), "url" to link))
        }
      }
      1 -> {
        val insightText = card.binding

        var drawable: Drawable
        val context = insightText.root
        // Only a value of exactly 1 counts as liked. Any other value takes the upvote branch and
        // adds one.
        if(insight.liked == 1) {
          insight.liked = 0
          // Keeps the count from going below zero, so with 0 likes an un-like leaves it at 0.
          if(insight.countLikes > 0) {
            insight.countLikes = insight.countLikes - 1
          }
          drawable = context.resources.getDrawable(R.drawable.ic_insight_upvote, null)
        } else {
          insight.liked = 1
          insight.countLikes = insight.countLikes + 1
          drawable = context.resources.getDrawable(R.drawable.ic_insight_upvoted, null)
        }
        // setCompoundDrawables draws using the drawable's bounds, so without this line the icon
        // would have zero size.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        insightText.titleText.setCompoundDrawables(drawable, null, null, null)
        // titleText is reused to show the like count. For example, un-liking at 5 shows "4".
        insightText.titleText.text = insight.countLikes.toString()

        Blaster.logEventParam("button_click_insight_like", "insight_id", insight.referenceId.toString())
        val trainEvent = InsightUpvoteEvent(insight)
        // Posted after the local change, so subscribers receive the Insight with liked and
        // countLikes already updated.
        Train.getInstance().post(trainEvent)

      }
      else -> {

        // Launch share chooser
        val context = card.binding.root
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        val resources = context.resources
        // Fills the format string with the insight's title and body, in that order.
        val shareText = resources.getString(R.string.insight_share_text, insight.title, insight?.body)
        intent.putExtra(Intent.EXTRA_TEXT, shareText)
        context.context.startActivity(Intent.createChooser(intent, resources.getString(R.string.share_to_friends_chooser_title)))

        Blaster.logEventParam("button_click_insight_share", "insight_id", insight.referenceId.toString())

      }
    }
  }
}
