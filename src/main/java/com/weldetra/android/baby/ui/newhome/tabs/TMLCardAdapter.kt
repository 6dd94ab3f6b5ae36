/*
 * Feeds timeline cards into a RecyclerView. Each TMLItem's card type ordinal becomes the view
 * type. onCreateViewHolder turns that ordinal back into the matching card view wrapped in a
 * TMLCardVH, and onBindViewHolder hands the item to that card's setData. Ad cards get a
 * TMLCardAdsVH, so binding can pass them the RecyclerView reference and their position, and
 * detaching one stops its action animation. Both view-type methods read the same
 * TMLCardType.values() order, so the numbers stay consistent with each other.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.ui.ads.TMLCardAdsVH
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardActivityInsight
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardAds
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardArticle
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardBabyBorn
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardBabyDue
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardBabyNoLog
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardBabyNoLogForType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardDiaperInsight
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardEntry
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardFeedInsight
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardFooter
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardForecastAnalysis
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardGPTQuestionCard
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardGrowthAnalysis
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardHeader
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardHealthAnalysis
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLog
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogGrowth
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogMoment
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogSolidV2
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardMilestoneInsight
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardPatternAnalysis
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardServerPromo
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardSleepInsight
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardSolidAnalysis
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardSymptomInsight
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardTeethAnalysis
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardTimeLabel
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardTotalAnalysis
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardVH
import java.lang.ref.WeakReference

class TMLCardAdapter(context: FragmentActivity, recyclerView: RecyclerView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Held as a plain Context; every card view below is constructed with it, so it is the activity
     * passed in.
     */
    private val context: Context = context
    /**
     * Weak so that this adapter, and the ad views it is handed to in onBindViewHolder, do not keep
     * the RecyclerView reachable; get() returns null once it has been collected.
     */
    private val recyclerViewRef: WeakReference<RecyclerView> = WeakReference(recyclerView)

    /**
     * Replaced as a whole by callers; assigning it does not notify the RecyclerView, so changes
     * must be dispatched after setting it, for example through a DiffUtil result.
     */
    var items: List<TMLItem> = listOf()

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // Uses the enum ordinal as the view type, so items of one card type share recycled
        // holders; for example, every LOG item reports LOG.ordinal and reuses TMLCardLog views.
        return items[position].data.cardType.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders come only from onCreateViewHolder below, as TMLCardVH or TMLCardAdsVH, so this
        // cast matches what the adapter produces.
        val vh = holder as TMLCardVH

        // Ad views get the list reference and their current position before the data is set,
        // refreshed on each bind because recycled holders move between positions.
        if (vh is TMLCardAdsVH) {
            vh.adView.recyclerViewRef = recyclerViewRef
            vh.adView.position = position
        }
        // The card renders itself from the whole TMLItem, not just its data.
        vh.card.setData(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Rejects numbers that are not a TMLCardType ordinal before indexing values(), turning a
        // bad view type into an explicit exception instead of an index error.
        if (viewType !in 0 until TMLCardType.values().size) {
            throw Exception("illegal viewType $viewType")
        }
        // Maps each card type to its own view class; the when is an expression with no else, so a
        // TMLCardType entry without a branch here does not compile.
        return when (TMLCardType.values()[viewType]) {
            TMLCardType.LOG -> TMLCardVH(TMLCardLog(context))
            TMLCardType.LOG_SOLID_V2 -> TMLCardVH(TMLCardLogSolidV2(context))
            TMLCardType.LOG_MOMENT -> TMLCardVH(TMLCardLogMoment(context))
            TMLCardType.LOG_GROWTH -> TMLCardVH(TMLCardLogGrowth(context))
            TMLCardType.TIME_LABEL -> TMLCardVH(TMLCardTimeLabel(context))
            // The only branch that builds a TMLCardAdsVH, the holder type that the ad-specific
            // code in bind and detach checks for.
            TMLCardType.ADS -> TMLCardAdsVH(TMLCardAds(context))
            TMLCardType.DAILY_ARTICLE -> TMLCardVH(TMLCardArticle(context))
            TMLCardType.BABY_BORN -> TMLCardVH(TMLCardBabyBorn(context))
            TMLCardType.BABY_DUE -> TMLCardVH(TMLCardBabyDue(context))

            TMLCardType.BABY_NO_LOG -> TMLCardVH(TMLCardBabyNoLog(context))
            TMLCardType.BABY_NO_LOG_FOR_TYPE -> TMLCardVH(TMLCardBabyNoLogForType(context))

            TMLCardType.SERVER_PROMO -> TMLCardVH(TMLCardServerPromo(context))
            TMLCardType.TOTALANALYSIS -> TMLCardVH(TMLCardTotalAnalysis(context))
            TMLCardType.TEETHING -> TMLCardVH(TMLCardTeethAnalysis(context))
            TMLCardType.GROWTH -> TMLCardVH(TMLCardGrowthAnalysis(context))
            TMLCardType.FORECAST -> TMLCardVH(TMLCardForecastAnalysis(context))
            TMLCardType.HEALTH -> TMLCardVH(TMLCardHealthAnalysis(context))
            TMLCardType.PATTERN -> TMLCardVH(TMLCardPatternAnalysis(context))
            TMLCardType.SOLIDANALYSIS -> TMLCardVH(TMLCardSolidAnalysis(context))
            TMLCardType.FEED_INSIGHT -> TMLCardVH(TMLCardFeedInsight(context))
            TMLCardType.DIAPER_INSIGHT -> TMLCardVH(TMLCardDiaperInsight(context))
            TMLCardType.SLEEP_INSIGHT -> TMLCardVH(TMLCardSleepInsight(context))
            TMLCardType.ACTIVITY_INSIGHT -> TMLCardVH(TMLCardActivityInsight(context))
            TMLCardType.MILESTONE_INSIGHT -> TMLCardVH(TMLCardMilestoneInsight(context))
            TMLCardType.SYMPTOM_INSIGHT -> TMLCardVH(TMLCardSymptomInsight(context))
            TMLCardType.ENTRY -> TMLCardVH(TMLCardEntry(context))
            TMLCardType.QUESTION -> TMLCardVH(TMLCardGPTQuestionCard(context))
            TMLCardType.HEADER -> TMLCardVH(TMLCardHeader(context))
            TMLCardType.FOOTER -> TMLCardVH(TMLCardFooter(context))
        }
    }

    /**
     * Runs when a holder's view leaves the window, for example when it scrolls off screen; for ads
     * it stops the action animation controller, and the safe call skips this when the controller
     * is null.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        val vh = holder as TMLCardVH
        super.onViewDetachedFromWindow(vh)
        if (vh is TMLCardAdsVH) {
            vh.adView.adsActionAnimationController?.stop()
        }
    }
}
