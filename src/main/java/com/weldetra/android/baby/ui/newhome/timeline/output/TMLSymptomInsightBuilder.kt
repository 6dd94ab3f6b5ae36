/*
 * Builds the timeline's symptom comparison, setting this baby's symptoms on its current day of
 * life against the group's, for babies up to 52 weeks old. Both sets come from the inherited
 * comparative cache under an all-inclusive filter. They are packed into the card's comparative
 * data and then reduced to icon resource ids for the insight.
 */
package com.weldetra.android.baby.ui.newhome.timeline.output

import android.content.Context
import com.weldetra.android.baby.data.Symptom
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.insight.cards.SymptomCard
import com.weldetra.android.baby.ui.insight.comparative.AllFilter
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.TMLSymptomInsight

class TMLSymptomInsightBuilder(context: Context, baby: Baby, isPremium: Boolean) :
    TMLInsightBuilder(context, baby, isPremium) {

    /**
     * Returns null past 52 weeks, so older babies get no symptom insight, while week 52 itself
     * still qualifies.
     */
    override fun createInsight(item: TMLItem): TMLSymptomInsight? {
        if (weeksOld > 52) {
            return null
        }
        val date = daysSinceBirth
        val babyFilter = AllFilter()
        val localData =
            comparativeDataCache.getYourBabySymptomFromDb(date, babyFilter, false)
        val (glowData, sampleSize) = comparativeDataCache.getGlowBabySymptomData(date, babyFilter, false)
        // indexOf gives -1 when no equal filter is in the list.
        val filterIndex = filters.indexOf(babyFilter)

        val comparativeData = SymptomCard.SymptomComparativeData(
            sampleSize, filterIndex, date, localData.symptoms.orEmpty(),
            if (isPremium) glowData.symptoms.orEmpty().map { it.first }
            else listOf(
                Symptom.NO_NEGATIVE,
                Symptom.GENERAL_FUSSINESS,
                Symptom.LOW_ENERGY
            )
        )

        val glow = comparativeData.glowBabySymptoms.map { it.iconResId }
        val yours = comparativeData.yourBabySymptoms.map { it.first.iconResId }

        return TMLSymptomInsight(
            item,
            yours,
            glow,
            date,
            freeStatus, insightOpen
        )
    }
}
