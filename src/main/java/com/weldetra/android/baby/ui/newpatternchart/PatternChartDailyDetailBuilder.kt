/*
 * Builds the daily detail panel for one pattern chart column. The panel has a header with the date
 * and the baby's age on that date, a subtitle from the day's daylight hint, and one summary string
 * per log type. Duration-based rows (breast feeding, sleep, bath, tummy, outdoor, indoor) read the
 * passed durations joined with the column's own duration items. Count- and volume-based rows read
 * the column's log items. Rows are appended in a fixed order, one run block per type, and the
 * result is wrapped in PatternChartDailyDetailData.
 */
package com.weldetra.android.baby.ui.newpatternchart

import android.app.Application
import com.weldetra.android.baby.R
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartColumn
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartDailyDetailData
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartDuration
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartItemType
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartLogItem
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartSymptomsLogItem
import com.weldetra.android.baby.ui.newpatternchart.chartui.bathType
import com.weldetra.android.baby.ui.newpatternchart.chartui.bottleType
import com.weldetra.android.baby.ui.newpatternchart.chartui.breastType
import com.weldetra.android.baby.ui.newpatternchart.chartui.indoorType
import com.weldetra.android.baby.ui.newpatternchart.chartui.medicineType
import com.weldetra.android.baby.ui.newpatternchart.chartui.noteType
import com.weldetra.android.baby.ui.newpatternchart.chartui.outdoorType
import com.weldetra.android.baby.ui.newpatternchart.chartui.peeType
import com.weldetra.android.baby.ui.newpatternchart.chartui.pooType
import com.weldetra.android.baby.ui.newpatternchart.chartui.pumpType
import com.weldetra.android.baby.ui.newpatternchart.chartui.sleepType
import com.weldetra.android.baby.ui.newpatternchart.chartui.solidType
import com.weldetra.android.baby.ui.newpatternchart.chartui.symptomType
import com.weldetra.android.baby.ui.newpatternchart.chartui.temperatureType
import com.weldetra.android.baby.ui.newpatternchart.chartui.tummyType
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate

/**
 * model supplies the Application context used for strings, preferences and the fever threshold;
 * column supplies the date, log items, duration items and note.
 */
fun buildPatternChartDailyDetailData(
    model: NewPatternChartViewModel,
    column: PatternChartColumn,
    durations: List<PatternChartDuration>
): PatternChartDailyDetailData {
    val context = model.getApplication<Application>()
    val date = column.date
    // The passed durations are concatenated with the column's own; only the duration-based rows
    // below read this merged list.
    val patternChartDurations = durations + column.durationItems

    val titleStr = date.format("MMM d")
    val dayOfLifeMsg = context.run {
        val birthday = SimpleDate.parse(BabyPref(this).getBirthday(""))
        // A null birthday, or a date for which daysUntil(birthday) is negative, shows the
        // baby_coming string instead of an age.
        if (birthday == null || date.daysUntil(birthday) < 0) getString(R.string.baby_coming)
        else {
            var dayOfLifeStr = ""
            // Age is split greedily: whole years first, then whole months from the birthday
            // shifted by those years, then leftover days from the birthday shifted by years and
            // months. Each nonzero part is appended with "&" between parts, so 1 year, 0 months
            // and 3 days gives the _year and _day plural strings joined by "&".
            val years = date.yearsUntil(birthday)
            if (years > 0) {
                dayOfLifeStr += resources.getQuantityString(R.plurals._year, years, years)
            }
            val birthdayA = birthday.plusYears(years)
            val months = date.monthsUntil(birthdayA)
            if (months > 0) {
                dayOfLifeStr += "${if (dayOfLifeStr.isNotEmpty()) "&" else ""}${
                    resources.getQuantityString(
                        R.plurals._month,
                        months,
                        months
                    )
                }"
            }
            val days = date.daysUntil(birthdayA.plusMonths(months))
            if (days > 0) {
                dayOfLifeStr += "${if (dayOfLifeStr.isNotEmpty()) "&" else ""}${
                    resources.getQuantityString(
                        R.plurals._day,
                        days,
                        days
                    )
                }"
            }
            // When all three parts are zero the string is still empty, so the just-born text
            // replaces it.
            if (years == 0 && months == 0 && days == 0) {
                dayOfLifeStr = getString(R.string.quick_log_card_age_just_born)
            }
            dayOfLifeStr
        }
    }
    val headerTitle = "$titleStr | $dayOfLifeMsg"
    val dayLight = com.weldetra.android.baby.ui.newpatternchart.getDayLightParams(context, date)
    val headerSubTitle = dayLight.hint
    val prefs = LocalPrefs(context)

    // Every type always gets a row, even when nothing was logged; zero values go through
    // orDash.
    val data = buildList<Pair<PatternChartItemType, String>> {

        run {
            // breast feeding
            val breastFeedDurations =
                patternChartDurations.filter { it.type == breastType }
            val breastFeedDatas =
                breastFeedDurations.map { it.originalLog as BabyFeedData }
            var milliseconds = 0L
            // Each feed is clipped to the day. drag is the later of the feed start and the day
            // start. drop is the earlier of two values: the feed end (start plus left and right
            // times) or the last unit before the next day. For a feed that begins 30 minutes
            // before the day and lasts 50, only the 20 minutes inside the day are added.
            breastFeedDatas.forEach {
                val start = date.toEpochSecondsFromMillis()
                var drag = if (start < it.time) it.time else start
                var drop = date.plusDays(1).toEpochSecondsFromMillis() - 1L
                val sum = it.time + it.breastLeftTime + it.breastRightTime
                if (drop > sum) drop = sum
                milliseconds += (drop - drag)
            }
            add(
                breastType to "${
                    orDash(TimeUtil.formatDuration(context, milliseconds), milliseconds == 0L)
                }"
            )
        }

        run {
            // bottleFeeding; feed type 3 is breast milk, 4 is formula
            val bottleFeedDatas =
                column.logItems.filter { it.type == bottleType }
                    .map { (it as PatternChartLogItem).originalLog }
            // Only feed types 3 and 4 contribute; bottle logs with any other feedType are left out
            // of every total, including the combined one.
            val formulaTotalPretty =
                bottleFeedDatas.filter { (it as BabyFeedData).feedType == 4 }
                    .sumOf { (it as BabyFeedData).bottleMl.toDouble() }.toFloat()

            val breastMilkTotalPretty =
                bottleFeedDatas.filter { (it as BabyFeedData).feedType == 3 }
                    .sumOf { (it as BabyFeedData).bottleMl.toDouble() }.toFloat()

            val totalPretty = breastMilkTotalPretty + formulaTotalPretty
            // The row reads total(B breast milk,F formula), with each part passed through orDash
            // on its own. With 60 of breast milk and no formula, the F part is dashed while the
            // total and B part both show 60 formatted by formatMilk.
            val bottleFeedingStr = prefs.formatMilk(totalPretty) +
                    "(B${
                        orDash(prefs.formatMilk(breastMilkTotalPretty), breastMilkTotalPretty <= 0f)
                    },F${
                        orDash(prefs.formatMilk(formulaTotalPretty),
                            formulaTotalPretty <= 0f)
                    })"

            // The whole row is dashed when the combined total is not positive, replacing the
            // partly dashed text.
            add(bottleType to orDash(bottleFeedingStr, totalPretty <= 0f))
        }

        run {
            // solid
            val solidCount = column.logItems.filter { it.type == solidType }.count()
            // Counts solid log items, shown as for example "3x".
            add(solidType to orDash("${solidCount}x", solidCount == 0))
        }

        run {
            // pump
            val pumpLogs = column.logItems.filter { it.type == pumpType }
                .map { (it as PatternChartLogItem).originalLog }
            val pumpCount = pumpLogs.size
            val totalCc = pumpLogs.sumOf { (it as BabyFeedData).pumpTotalVolumeMl.toDouble() }
                .toFloat()

            // Volume and count are dashed independently and joined with a comma, so this row is
            // never dashed as a whole.
            val result =
                "${orDash(prefs.formatMilk(totalCc), totalCc <= 0f)},${
                    orDash("${pumpCount}x", pumpCount == 0)
                }"

            add(pumpType to result)
        }

        run {
            // sleep
            val totalMinutes = getTotalDurationText(
                context,
                date,
                patternChartDurations.filter { it.type == sleepType }
                    .map { it.originalLog as BabyLog }
            )

            add(sleepType to totalMinutes)
        }

        run {
            // pee
            val peeCount = column.logItems.filter {
                (it.type == pooType || it.type == peeType)
                        && (((it as PatternChartLogItem).originalLog as BabyLog).valInt.toLong() and 0xffffL) > 0L
            }.count()
            add(peeType to orDash("${peeCount}x", peeCount == 0))
        }

        run {
            // poo
            val pooCount = column.logItems.filter {
                (it.type == pooType || it.type == peeType)
                        && (((it as PatternChartLogItem).originalLog as BabyLog).valInt.toLong() and 0xf0000L) > 0L
            }.count()
            add(pooType to orDash("${pooCount}x", pooCount == 0))
        }

        run {
            // bath
            val totalMinutes = getTotalDurationText(
                context,
                date,
                patternChartDurations.filter { it.type == bathType }
                    .map { it.originalLog as BabyLog }
            )
            add(bathType to totalMinutes)
        }

        run {
            // tummy
            val totalMinutes = getTotalDurationText(
                context,
                date,
                patternChartDurations.filter { it.type == tummyType }
                    .map { it.originalLog as BabyLog }
            )
            add(tummyType to totalMinutes)
        }

        run {
            // outdoor
            val totalMinutes = getTotalDurationText(
                context,
                date,
                patternChartDurations.filter { it.type == outdoorType }
                    .map { it.originalLog as BabyLog }
            )
            add(outdoorType to totalMinutes)
        }

        run {
            // indoor
            val totalMinutes = getTotalDurationText(
                context,
                date,
                patternChartDurations.filter { it.type == indoorType }
                    .map { it.originalLog as BabyLog }
            )
            add(indoorType to totalMinutes)
        }

        run {
            // temperature
            val temperatureLogs = column.logItems.filter { it.type == temperatureType }
                .map { (it as PatternChartLogItem).originalLog }
            val total = temperatureLogs.size
            // A reading counts as fever when valFloat is at or above the threshold, which is
            // fetched again for each reading. With three readings and one fever, the row reads
            // "3x(1x > " followed by the formatted threshold and ")".
            val fever = temperatureLogs.count {
                (it as BabyLog).valFloat >= getFeverThreshold(context)
            }

            val result = "${total}x${
                if (fever == 0) "" else "($fever" + "x > " + prefs.formatTemperature(getFeverThreshold(context)) + ")"
            }"
            add(temperatureType to orDash(result, total == 0))
        }

        run {
            // symptom
            val symptomLogs = column.logItems.filter { it.type == symptomType }
                .map { item ->
                    (item as PatternChartSymptomsLogItem).items.map { it.originalLog as BabyLog }
                }.flatten()
            // Each log is rendered by DailySummarySymptomDetails and the texts are joined with a
            // middle dot.
            val result = symptomLogs.joinToString(separator = "·") { DailySummarySymptomDetails(context)(it).toString() }

            add(symptomType to orDash(result, symptomLogs.isEmpty()))
        }

        run {
            // medicine
            val medicineCounts =
                column.logItems.filter { it.type == medicineType }
                    .map { (it as PatternChartLogItem).originalLog as BabyLog }
                    .groupBy { (it as BabyLog).valStr }
                    .map {
                        Pair(it.key ?: "", it.value.size.toDouble())
                    }
            val result = medicineCounts.joinToString(",") { DailySummaryMedicineDetails(it).toString() }

            add(medicineType to orDash(result, medicineCounts.isEmpty()))
        }

        run {
            // note
            val note = column.note ?: "-"
            add(noteType to note)
        }
    }

    // Rows keep the insertion order of the blocks above, so moving a block changes where its row
    // appears in the panel.
    return PatternChartDailyDetailData(headerTitle, headerSubTitle, data)
}
