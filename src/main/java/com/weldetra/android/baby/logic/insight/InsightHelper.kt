package com.weldetra.android.baby.logic.insight

import android.content.ContentValues
import android.content.Context
import android.content.res.Configuration
import android.database.DatabaseUtils
import androidx.annotation.WorkerThread
import com.weldetra.android.baby.R
import com.weldetra.android.baby.base.BabyApplication
import com.weldetra.android.baby.db.DbModel
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.popup.InsightPopupManager
import com.weldetra.android.baby.pref.InsightsPrefs
import com.weldetra.android.baby.storage.db.Insight
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.sync.Pusher
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.ui.newhome.NewInsightPopup
import com.weldetra.android.baby.ui.newhome.cards.BaseCard
import com.weldetra.android.baby.ui.newhome.cards.CardType
import com.weldetra.android.baby.ui.newhome.cards.InsightSampleCard
import com.weldetra.android.trion.data.SimpleDate
import de.greenrobot.event.EventBus
import rx.Observable

class InsightHelper(
  val context: Context,
  val dbModel: DbModel,
  val localClient: LocalClient,
  val insightsPrefs: InsightsPrefs
) {

  init {
    BabyPref(context)
  }

  /**
   * Runs on a worker thread. A null or empty array returns early, so nothing is saved and no event
   * is posted.
   */
  @WorkerThread
  fun queueInsightChanges(insights: Array<Insight>?) {
    if (insights.isNullOrEmpty()) {
      return
    }

    val changeQueue = mutableListOf<Change>()
    insights.forEach { insight ->
      // create a Change for server
      val builder = Change.Builder()
      builder.value = insight.toJsonObject()
      builder.operation = Operation.CREATE
      builder.key = "insights"
      val change = builder.build()
      changeQueue.add(change)
      // A popup-capable insight asks the tabbed home for the insight popup (2: premium tab, 1: free).
      if (insight.canPopup > 0) {
        (context.applicationContext as? BabyApplication)?.component?.insightCacheProvider?.get()?.level =
          if (insight.isPremium > 0) 2 else 1
      }

      // Insights at or above this reference id are still sent to the server but never mark a
      // health tip as updated.
      if (insight.referenceId >= 4000000L) {
        return@forEach
      }

      // if insight is a group health insight, remember that its tip has an update
      val groupBy = insight.groupBy ?: ""
      val comparativeDataType =
        ComparativeDataType.values().firstOrNull { groupBy in it.groupBy }
      if (comparativeDataType != null) {
        val babyId = insight.babyId
        // The per-baby set is copied before adding, and it is a set, so repeat types collapse to
        // one.
        val updatedTypes =
          insightsPrefs.getStringSet("health.tip.update$babyId", setOf()).toMutableSet()
        updatedTypes.add(comparativeDataType.name)
        insightsPrefs.putStringSet("health.tip.update$babyId", updatedTypes)
      }
    }

    // save change
    localClient.saveChanges(*changeQueue.toTypedArray())

    // refresh pending insight popups and notify the pusher
    val newInsights = InsightPopupManager.types
    // Re-posts the current contents as a new set so observers are triggered even when nothing was
    // added.
    newInsights.postValue((newInsights.value ?: emptySet()) + LinkedHashSet())
    EventBus.getDefault().post(Pusher.NewInsightsEvent())
  }

  /**
   * The cards of one insight popup tab: the current baby's insights whose premium flag is
   * [isPremium] (newest first, at most 100), each day under a date heading, then one closing block:
   * the samples for a non-premium user on the premium tab, the log-more card when there is no
   * insight, or the upgrade line for a non-premium user on the free tab.
   */
  @WorkerThread
  fun getInsightsInternal(isPremium: Boolean, userPremium: Boolean): List<BaseCard.CardItem> {
    val babyId = BabyPref(context).getBabyId(0).toString()
    val insights = Insight.listFromCursor(dbModel.readableDatabase.query("Insight", null,
      "is_premium=? and baby_id=?", arrayOf(if (isPremium) "1" else "0", babyId), null, null,
      "time_created DESC", "100"))
    // Date headings are white on a night theme and black otherwise.
    val night = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
      Configuration.UI_MODE_NIGHT_YES
    val cards = mutableListOf<BaseCard.CardItem>()
    var currentDate: String? = null
    for (insight in insights) {
      val date = insight.dateCreated
      if (date != null && date != currentDate) {
        currentDate = date
        val day = SimpleDate.parse(date)
        val label = when (SimpleDate.today().daysSince(day)) {
          0 -> context.getString(R.string.today)
          1 -> context.getString(R.string.yesterday)
          else -> day.formatForUi(context)
        }
        cards.add(BaseCard.CardItem.create(CardType.INSIGHT_DATE,
          NewInsightPopup.InsightDateHolder.InsightDateItem(label, night)))
      }
      cards.add(BaseCard.CardItem.create(
        if (isPremium) CardType.INSIGHT_PREMIUM else CardType.INSIGHT, insight))
    }
    when {
      !userPremium && isPremium -> InsightSampleCard.InsightSampleData.values()
        .forEach { cards.add(BaseCard.CardItem.create(CardType.INSIGHT_SAMPLE, it)) }
      insights.isEmpty() -> cards.add(BaseCard.CardItem.create(CardType.INSIGHT_LOG_MORE, isPremium))
      !userPremium -> cards.add(BaseCard.CardItem.create(CardType.INSIGHT_HAS_MORE, isPremium))
    }
    return cards
  }

  /**
   * Unread insight counts of the current baby, (free, premium): those created after the popup was
   * last closed ("insight_last_read_ms"; time_created is in seconds). Read at subscription.
   */
  fun getUnreadCounts(): Observable<Pair<Int, Int>> = Observable.defer {
    val lastReadSec = LocalUserPref(context).getLong("insight_last_read_ms", 0L) / 1000
    val babyId = BabyPref(context).getBabyId(0).toString()
    val database = dbModel.readableDatabase
    fun count(premium: String) = DatabaseUtils.queryNumEntries(database, "Insight",
      "baby_id=? and is_premium=? and time_created>?", arrayOf(babyId, premium, lastReadSec.toString())).toInt()
    Observable.just(Pair(count("0"), count("1")))
  }

  /** Stores [insight]'s liked flag and like count in its row of the Insight table. */
  @WorkerThread
  fun saveInsight(insight: Insight) {
    dbModel.writableDatabase.update("Insight", ContentValues().apply {
      put("liked", insight.liked)
      put("count_likes", insight.countLikes)
    }, "reference_id=? and baby_id=?", arrayOf(insight.referenceId.toString(), insight.babyId.toString()))
  }

  companion object {
    /**
     * Types ["a", "b"] give " and (group_by='a' or group_by='b')". No types give "".
     */
    fun buildGroupByFilter(type: ComparativeDataType): String {
      return type
        .groupBy
        .map { "group_by='$it'" }
        .joinToString(separator = " or ")
        .takeIf { it.isNotEmpty() }
        ?.let { " and ($it)" } ?: ""
    }
  }
}
