/*
 * Builds the feeding comparison insight for a timeline item, setting this baby's feeding numbers
 * beside an average taken from comparative data. createInsight picks the breast milk or formula
 * data by card type, then decides between a per-session summary and a sessions-per-day figure.
 * When the baby's first feeding log is dated after the item, the choice alternates by day through
 * a date-and-flag string kept in user prefs. The summary helpers and the sessions branch also set
 * the title and isSessionInsight fields and write that pref, and createInsight reads the fields
 * back when it builds the result.
 */
package com.weldetra.android.baby.ui.newhome.timeline.output

import android.content.Context
import com.weldetra.android.baby.R
import com.weldetra.android.baby.event.BreastMilkDataCache
import com.weldetra.android.baby.event.FormulaDataCache
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.insight.comparative.AllFilter
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.ui.newhome.timeline.TMLFeedInsight
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.trion.data.SimpleDate

class TMLFeedInsightBuilder(context: Context, baby: Baby, val cardLogType: TMLCardLogType, insightOpen: Boolean) :
    TMLInsightBuilder(context, baby, insightOpen) {
    /**
     * Together with title, this is per-call state: it is overwritten by the sessions branch or by
     * either summary helper, and then copied into the TMLFeedInsight. It only describes the most
     * recent createInsight call.
     */
    var isSessionInsight = false
    var title = ""
    override fun createInsight(item: TMLItem): TMLFeedInsight? {
        // Babies older than 52 weeks get no feed insight at all.
        if (weeksOld > 52) {
            return null
        }
        var message: List<Pair<String, String>>
        val type: ComparativeDataType
        // Only these two card types use breast milk data. Every other type, formula included,
        // falls through to the formula branch.
        if (setOf(TMLCardLogType.FEED_BREASTFED, TMLCardLogType.FEED_BOTTLE_BREAST).contains(cardLogType)) {
            val filter = AllFilter()
            val curBreastMilkCache = comparativeDataCache.getYourBabyBreastMilkDataNoCache(daysSinceBirth, false)
            val avgBreastMilkCache =
                comparativeDataCache.getGlowBabyBreastMilkData(daysSinceBirth, filter, false).first
            // A null or unparsable first log date falls back to now. For any item dated before
            // today, that sends the call into the alternating branch.
            val saved = SimpleDate.parse(curBreastMilkCache.firstLogDate) ?: SimpleDate.now()
            // If the first log is on or before the item's day, the summary is shown at once. The
            // day-by-day alternation only applies when the item comes before any feeding data.
            if (!saved.isAfter(itemDate)) {
                message = breastMilkSummary(curBreastMilkCache, avgBreastMilkCache)
            } else {
                val today = todayEpoch
                val cur =
                    userPref.getString2("pre_feeding_breastmilk_insight_type", "")
                // The stored value is read as "epochDay,flag". Only a value with exactly two parts
                // is used; an empty or malformed value leaves sessionNotPre false, so the summary
                // is shown.
                val split =
                    if (cur.isEmpty()) null else cur.split(",").dropLastWhile { it.isEmpty() }
                var sessionNotPre = false
                if (split != null && split.size == 2) {
                    val savedDate = split[0]
                    // Example: if the stored value is "19000,1", the sessions view is skipped when
                    // today is 19000 and shown when today is 19001. If it is "19000,0" on day
                    // 19000, the sessions view is shown again.
                    sessionNotPre = if (today.toString() == savedDate) {
                        // it's current day so the insight type on display shows in `cur`
                        split[1] != "1"
                    } else {
                        // on a new day switch to the other insight type
                        split[1] == "1"
                    }
                }
                if (sessionNotPre) {
                    // Records today with false here, while the summary helpers record true. The
                    // comparison above reads this record on the next call.
                    userPref.setPreFeedingBreastmilkInsightType(this.todayEpoch, false)
                    isSessionInsight = true
                    title = "Feeding sessions / day"
                    // Each pair holds the formatted number and its label. Index 0 is this baby's
                    // value and index 1 is the comparative average.
                    message = listOf(
                        Pair(
                            decimalFormat.format(curBreastMilkCache.avgTotalSessionsPerDay),
                            formatSessionsPerDay(curBreastMilkCache.avgTotalSessionsPerDay)
                        ),
                        Pair(
                            decimalFormat.format(avgBreastMilkCache.avgTotalSessionsPerDay),
                            formatSessionsPerDay(avgBreastMilkCache.avgTotalSessionsPerDay)
                        )
                    )
                } else {
                    message =
                        breastMilkSummary(curBreastMilkCache, avgBreastMilkCache)
                }
            }
        } else {
            val filter = AllFilter()
            val curFormulaCache = comparativeDataCache.getYourBabyFormulaDataNoCache(daysSinceBirth, false)
            val avgFormulaCache =
                comparativeDataCache.getGlowBabyFormulaData(daysSinceBirth, filter, false).first
            val saved = SimpleDate.parse(curFormulaCache.firstLogDate) ?: SimpleDate.now()
            if (!saved.isAfter(itemDate)) {
                message = formulaSummary(curFormulaCache, avgFormulaCache)
            } else {
                val today = todayEpoch
                val cur =
                    userPref.getString2("pre_feeding_formula_insight_type", "")
                val split =
                    if (cur.isEmpty()) null else cur.split(",").dropLastWhile { it.isEmpty() }
                var sessionNotPre = false
                if (split != null && split.size == 2) {
                    sessionNotPre = if (today.toString() == split[0]) {
                        // it's current day so the insight type on display shows in `cur`
                        split[1] != "1"
                    } else {
                        // on a new day switch to the other insight type
                        split[1] == "1"
                    }
                }
                if (sessionNotPre) {
                    userPref.setPreFeedingFormulaInsightType(this.todayEpoch, false)
                    isSessionInsight = true
                    title = "Feeding sessions / day"
                    message = listOf(
                        Pair(
                            decimalFormat.format(curFormulaCache.avgTotalSessionsPerDay),
                            formatSessionsPerDay(curFormulaCache.avgTotalSessionsPerDay)
                        ),
                        Pair(
                            decimalFormat.format(avgFormulaCache.avgTotalSessionsPerDay),
                            formatSessionsPerDay(avgFormulaCache.avgTotalSessionsPerDay)
                        )
                    )
                } else {
                    message = formulaSummary(curFormulaCache, avgFormulaCache)
                }
            }
        }

        // Ordinal 2 maps to FORMULA, which matches the mapping in TMLHealthBuilder. Every other
        // card type is treated as breast milk.
        type = when (cardLogType.ordinal) {
            2 -> ComparativeDataType.FORMULA
            else -> ComparativeDataType.BREAST_MILK
        }
        // Every branch produces exactly two pairs, so message[0] and message[1] always exist.
        return TMLFeedInsight(
            item,
            message[0],
            message[1],
            this.title,
            isSessionInsight,
            daysSinceBirth,
            freeStatus,
            type,
            insightOpen
        )
    }

    /**
     * Returns this baby's per-session figure and the average one, as [value, unit label] pairs. As
     * side effects, it marks the insight as non-session, sets the title and records today with
     * true in the breast milk pref.
     */
    fun breastMilkSummary(
        curBreastMilkCache: BreastMilkDataCache,
        avgBreastMilkCache: BreastMilkDataCache
    ): List<Pair<String, String>> {
        this.isSessionInsight = false
        this.title = "Avg feeding / session"
        userPref.setPreFeedingBreastmilkInsightType(
            this.todayEpoch,
            true
        )
        return if (this.cardLogType == TMLCardLogType.FEED_BREASTFED) {
            // The duration is divided by 60 and truncated to whole minutes, so 450 becomes 7.5 and
            // then 7.
            val currentAvgSeconds = (curBreastMilkCache.avgDurationPerSession / 60f).toInt().toString()
            val averageAvgSeconds = (avgBreastMilkCache.avgDurationPerSession / 60f).toInt().toString()
            listOf(
                Pair(currentAvgSeconds, " mins"),
                Pair(averageAvgSeconds, " mins")
            )
        } else {
            val prefs = LocalPrefs(context)
            // Unit code 0 selects millilitres; any other code selects ounces.
            val userUnitShowInMl = prefs.milkUnit == 0
            val unit = context.resources.getString(
                if (userUnitShowInMl) {
                    R.string.ml
                } else {
                    R.string.oz
                }
            )
            // Millilitre values are rounded by roundMilkHundredth and then truncated to an Int,
            // while ounce values keep their hundredths. If rounding gives 120.46, ml shows "120";
            // an oz value of 4.07 stays "4.07".
            val numBottle = if (userUnitShowInMl) {
                prefs.roundMilkHundredth(curBreastMilkCache.avgVolumePerSession).toInt()
            } else {
                prefs.roundMilkHundredth(curBreastMilkCache.avgVolumePerSession)
            }
            val avgBottle = if (userUnitShowInMl) {
                prefs.roundMilkHundredth(avgBreastMilkCache.avgVolumePerSession).toInt()
            } else {
                prefs.roundMilkHundredth(avgBreastMilkCache.avgVolumePerSession)
            }
            listOf(
                Pair(numBottle.toString(), " $unit"),
                Pair(avgBottle.toString(), " $unit")
            )
        }
    }

    /**
     * Works like the bottle path of breastMilkSummary, using formula volumes and recording today
     * with true in the formula pref. It has no duration variant.
     */
    fun formulaSummary(
        curFormulaCache: FormulaDataCache,
        avgFormulaCache: FormulaDataCache
    ): List<Pair<String, String>> {
        val today = todayEpoch
        userPref.setPreFeedingFormulaInsightType(
            today,
            true
        )
        isSessionInsight = false
        title = "Avg feeding / session"
        val prefs = LocalPrefs(context)
        val userUnitShowInMl = prefs.milkUnit == 0
        val unit = context.resources.getString(
            if (userUnitShowInMl) {
                R.string.ml
            } else {
                R.string.oz
            }
        )
        val numBottle = if (userUnitShowInMl) {
            prefs.roundMilkHundredth(curFormulaCache.avgVolumePerSession).toInt()
        } else {
            prefs.roundMilkHundredth(curFormulaCache.avgVolumePerSession)
        }
        val avgBottle = if (userUnitShowInMl) {
            prefs.roundMilkHundredth(avgFormulaCache.avgVolumePerSession).toInt()
        } else {
            prefs.roundMilkHundredth(avgFormulaCache.avgVolumePerSession)
        }
        return listOf(
            Pair(numBottle.toString(), " $unit"),
            Pair(avgBottle.toString(), " $unit")
        )
    }
}
