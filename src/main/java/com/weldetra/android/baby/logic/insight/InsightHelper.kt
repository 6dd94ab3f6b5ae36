package com.weldetra.android.baby.logic.insight

import android.content.Context
import androidx.annotation.WorkerThread
import com.weldetra.android.baby.db.DbModel
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.popup.InsightPopupManager
import com.weldetra.android.baby.pref.InsightsPrefs
import com.weldetra.android.baby.storage.db.Insight
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.sync.Pusher
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import de.greenrobot.event.EventBus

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
