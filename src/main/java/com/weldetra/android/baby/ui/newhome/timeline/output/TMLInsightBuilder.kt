/*
 * Base for timeline insight cards: each buildData call reads a per-baby value from LocalUserPref,
 * storing the current daysSinceBirth there on first use, and compares it with the current
 * daysSinceBirth to set insightOpen. It then hands off to the subclass's createInsight, which can
 * read insightOpen, weeksOld, filters and freeStatus. The plural helpers below only pass 1 or 2 to
 * getQuantityString.
 */
package com.weldetra.android.baby.ui.newhome.timeline.output

import android.content.Context
import com.weldetra.android.baby.R
import com.weldetra.android.baby.popup.popupShown
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataCache
import com.weldetra.android.baby.ui.insight.comparative.ComparativeFilter
import com.weldetra.android.baby.ui.newhome.timeline.TMLData
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.card.FreeStatusType
import com.weldetra.android.trion.data.SimpleDate
import java.text.DecimalFormat
import javax.inject.Inject
import kotlin.math.round

abstract class TMLInsightBuilder(
  context: Context,
  protected val baby: Baby, protected val isPremium: Boolean
) : TMLOutputBuilder(context) {

  /**
   * Days from now until the parsed birthday, integer-divided by 7 and computed once at
   * construction; an unparseable birthday falls back to now, giving 0.
   */
  protected val weeksOld = SimpleDate.now().daysUntil(SimpleDate.parse(baby.birthday)
      ?: SimpleDate.now()) / 7
  protected val decimalFormat = DecimalFormat("#.#")
  @Inject lateinit var comparativeDataCache: ComparativeDataCache

  protected val userPref = LocalUserPref(context)
  /**
   * Filters created for "All" and "Gender", flattened into one list at construction.
   */
  val filters = listOf("All", "Gender").map { filter ->
    ComparativeFilter.createFilters(context, filter)
  }.flatten()
  /**
   * Written by buildData just before createInsight runs, so it is only current inside
   * createInsight.
   */
  protected var insightOpen = false

  override suspend fun buildData(item: TMLItem): TMLData? {
    var insightMileStone =
        userPref.getInt("show_insight_card_week" + baby.babyId, -1)
    // -1 means nothing is stored for this baby yet. The first call stores the current
    // daysSinceBirth, so on that call insightOpen is always false.
    if (insightMileStone == -1) {
      insightMileStone = daysSinceBirth
      userPref.putInt(daysSinceBirth, "show_insight_card_week" + baby.babyId)
    }
    val openInsightWeek = userPref.getInt("open_Insight_Week" + baby.babyId, -1)
    // Both stored values must be strictly below the current value, e.g. stored 10, no open value
    // (-1), current 12 gives true; current 10 gives false.
    insightOpen = (openInsightWeek < daysSinceBirth && insightMileStone < daysSinceBirth)
    return createInsight(item)
  }

  /**
   * Null for premium users; otherwise FreeNormal until popupShown reports true, then FreeD1.
   */
  protected val freeStatus: FreeStatusType? get() =
      if (isPremium) null else if (!popupShown(context)) FreeStatusType.FreeNormal else FreeStatusType.FreeD1

  protected abstract fun createInsight(item: TMLItem): TMLData?

  protected fun formatMinutesSession(amount: Float): String {
    // Only 1 or 2 reaches the plurals lookup: the plural only when the displayed minute count
    // exceeds 1.
    return context.resources.getQuantityString(R.plurals._mins_session, if (round(amount / 60) > 1) 2 else 1)
  }

  /**
   * Quantity 2 only when amount exceeds 1, e.g. 1.0 gives 1 and 1.5 gives 2; the same rule applies
   * per week below.
   */
  protected fun formatSessionsPerDay(amount: Float): String {
    return context.resources.getQuantityString(R.plurals._sessions_day, if (amount > 1) 2 else 1)
  }

  protected fun formatSessionsPerWeek(amount: Float): String {
    return context.resources.getQuantityString(R.plurals._sessions_week_op,
        if (amount > 1) 2 else 1)
  }
}
