/*
 * Builds the seven-day pattern chart data for one timeline card type. buildData maps the card's
 * log type to a chart item type, reads that type's logs day by day from the data center and
 * database, turns each day into a PatternChartColumn, and wraps the headers and columns in a
 * TMLPattern. Alongside the real columns it builds a fixed set of sample columns placed around
 * todayEpoch; these replace the leading real columns when data starts late in the week. When no
 * birthday parses, the shared sampleFeedColumns are used instead. headers, columns, firstDataIndex
 * and sampleColumns are cleared and refilled on every buildData call, so a builder holds only the
 * result of its last call.
 */
package com.weldetra.android.baby.ui.newhome.timeline.output

import android.app.Application
import android.content.Context
import com.weldetra.android.baby.R
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.newhome.timeline.TMLData
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.TMLPattern
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType.ACTIVITY
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType.ACTIVITY_BATH
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType.ACTIVITY_PLAY
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType.DIAPER
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType.FEED_BOTTLE_BREAST
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType.FEED_BOTTLE_FORMULA
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType.FEED_BREASTFED
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType.MEDICATION
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType.PUMPING
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType.SLEEP
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType.SOLIDS
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType.SYMPTOMS
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType.TEMPERATURE
import com.weldetra.android.baby.ui.newpatternchart.getPatternChartColumn
import com.weldetra.android.baby.ui.newpatternchart.sampleFeedColumns
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartColumn
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartDuration
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartDurationSingle
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartHeaderData
import com.weldetra.android.baby.ui.newpatternchart.chartui.PatternChartLogItem
import com.weldetra.android.baby.ui.newpatternchart.chartui.activityTypes
import com.weldetra.android.baby.ui.newpatternchart.chartui.bathType
import com.weldetra.android.baby.ui.newpatternchart.chartui.bottleType
import com.weldetra.android.baby.ui.newpatternchart.chartui.breastType
import com.weldetra.android.baby.ui.newpatternchart.chartui.indoorType
import com.weldetra.android.baby.ui.newpatternchart.chartui.mainTypes
import com.weldetra.android.baby.ui.newpatternchart.chartui.medicineType
import com.weldetra.android.baby.ui.newpatternchart.chartui.peeType
import com.weldetra.android.baby.ui.newpatternchart.chartui.pooType
import com.weldetra.android.baby.ui.newpatternchart.chartui.pumpType
import com.weldetra.android.baby.ui.newpatternchart.chartui.sleepType
import com.weldetra.android.baby.ui.newpatternchart.chartui.solidType
import com.weldetra.android.baby.ui.newpatternchart.chartui.symptomType
import com.weldetra.android.baby.ui.newpatternchart.chartui.temperatureType
import com.weldetra.android.baby.ui.newpatternchart.chartui.tummyType
import com.weldetra.android.trion.data.SimpleDate

/**
 * Built once per card with its log type. baby supplies only the id used by most queries, while
 * context feeds the base builder, the preference store and app.
 */
class TMLPatternBuilder(
    context: Context,
    baby: Baby,
    private val logType: TMLCardLogType
) : TMLOutputBuilder(context) {
    /**
     * Read by getPatternChartColumn, which buildData reaches whenever the birthday parses.
     */
    var app: Application = context.applicationContext as Application
    /**
     * Preference store read on each buildData call for the birthday. Whether that value parses
     * decides between the sample-only path and the per-day query path.
     */
    private val pref = BabyPref(context)
    /**
     * Baby id filter for the pumping, sleep and key-based log queries; the diaper query takes its
     * id from the data center instead.
     */
    private val babyId = baby.babyId
    /**
     * One header per day, oldest first, refilled to exactly seven entries on each buildData call.
     */
    private val headers = ArrayList<PatternChartHeaderData>()
    /**
     * One chart column per day, in the same order as headers. Real columns here may later be
     * overwritten by entries of sampleColumns at the same position.
     */
    private val columns = ArrayList<PatternChartColumn>()
    /**
     * Index of the first day column with content, -1 while scanning. After buildData it is a value
     * in 0..dayCount, where dayCount means no day had content.
     */
    private var firstDataIndex = -1

    init {
        // results are not used
        today.plusDays(-6).toEpochSeconds()
        today.plusDays(1).toEpochSeconds()
    }

    /**
     * Holds the seven sample columns of the latest buildData call, copied from a local list of the
     * same name and indexed by the same day position as columns.
     */
    private val sampleColumns = ArrayList<PatternChartColumn>()
    /**
     * Seconds in one day, 24 × 60 × 60 = 86400. dayFraction divides second offsets by it, and it
     * is also passed to getPatternChartColumn.
     */
    private val dayMillis = 24 * 60 * 60L
    /**
     * Width of the chart in days. It sets the header, column and sample list sizes, and it is the
     * value firstDataIndex takes when no day has data.
     */
    private val dayCount = 7
    /**
     * Chart item type for this card. Both bottle types share bottleType, and any type not listed also
     * falls back to bottleType.
     */
    private val itemType = when (logType) {
        FEED_BREASTFED -> breastType
        FEED_BOTTLE_BREAST, FEED_BOTTLE_FORMULA -> bottleType
        // For pooType the sample points below are drawn partly as peeType, so the sample shows a
        // mix of both marks.
        DIAPER -> pooType
        MEDICATION -> medicineType
        PUMPING -> pumpType
        SOLIDS -> solidType
        SLEEP -> sleepType
        SYMPTOMS -> symptomType
        TEMPERATURE -> temperatureType
        ACTIVITY -> tummyType
        ACTIVITY_PLAY -> indoorType
        ACTIVITY_BATH -> bathType
        else -> bottleType
    }

    /**
     * Resets all state, builds this call's sample columns, then either copies sampleFeedColumns
     * (no parsable birthday) or queries each of the seven days ending at itemDate. It returns null
     * only when headers or columns end up empty.
     */
    override suspend fun buildData(item: TMLItem): TMLData? {
        // Point samples for main types, one inner list per day and seven in all, matching dayCount
        // so sampleColumns can index it by position. Each point sits a few hours before or after
        // todayEpoch. For symptomType each day gets its own icon, and for pooType some points
        // switch to peeType.
        val mockLogList =
            if (mainTypes.contains(itemType)) {
                // Every sample position is measured from the start of itemDate, so a point with
                // the same offset lands at the same time of day in every sample column.
                val start = itemDate.toEpochSecondsFromMillis()
                // Worked example: if todayEpoch were start + 43200, offsetTimestamp(1.5f, true)
                // gives start + 48600 and dayFraction returns 48600 / 86400 = 0.5625, while
                // offsetTimestamp(1.5f, false) gives 37800 / 86400 = 0.4375.
                listOf(
                    listOf(
                        PatternChartLogItem(date = SimpleDate.DATE_20130101,
                            value = (offsetTimestamp(1.5f, false)).dayFraction(start),
                            type = if (itemType == pooType) peeType else itemType,
                            iconRes = if (itemType == symptomType) R.drawable.ic_poop_disease_small else itemType.iconRes,
                            originalLog = BabyLog()),
                        PatternChartLogItem(date = SimpleDate.DATE_20130101,
                            value = (offsetTimestamp(1.5f, true)).dayFraction(start),
                            type = if (itemType == pooType) peeType else itemType,
                            iconRes = if (itemType == symptomType) R.drawable.ic_poop_disease_small else itemType.iconRes,
                            originalLog = BabyLog()),
                    ),
                    listOf(
                        PatternChartLogItem(date = SimpleDate.DATE_20130101,
                            value = (offsetTimestamp(1.5f, false)).dayFraction(start),
                            type = itemType,
                            iconRes = if (itemType == symptomType) R.drawable.ic_disease_small else itemType.iconRes,
                            originalLog = BabyLog()),
                        PatternChartLogItem(date = SimpleDate.DATE_20130101,
                            value = (offsetTimestamp(1.5f, true)).dayFraction(start),
                            type = itemType,
                            iconRes = if (itemType == symptomType) R.drawable.ic_disease_small else itemType.iconRes,
                            originalLog = BabyLog()),
                    ),
                    listOf(
                        PatternChartLogItem(date = SimpleDate.DATE_20130101,
                            value = (offsetTimestamp(2f, false)).dayFraction(start),
                            type = if (itemType == pooType) peeType else itemType,
                            iconRes = if (itemType == symptomType) R.drawable.ic_heart_disease_small else itemType.iconRes,
                            originalLog = BabyLog()),
                        PatternChartLogItem(date = SimpleDate.DATE_20130101,
                            value = (offsetTimestamp(2f, true)).dayFraction(start),
                            type = if (itemType == pooType) peeType else itemType,
                            iconRes = if (itemType == symptomType) R.drawable.ic_heart_disease_small else itemType.iconRes,
                            originalLog = BabyLog()),
                    ),
                    listOf(
                        PatternChartLogItem(date = SimpleDate.DATE_20130101,
                            value = (offsetTimestamp(1.5f, false)).dayFraction(start),
                            type = if (itemType == pooType) peeType else itemType,
                            iconRes = if (itemType == symptomType) R.drawable.ic_digestive_absorbing_small else itemType.iconRes,
                            originalLog = BabyLog()),
                        PatternChartLogItem(date = SimpleDate.DATE_20130101,
                            value = (offsetTimestamp(1.5f, true)).dayFraction(start),
                            type = itemType,
                            iconRes = if (itemType == symptomType) R.drawable.ic_digestive_absorbing_small else itemType.iconRes,
                            originalLog = BabyLog()),
                    ),
                    listOf(
                        PatternChartLogItem(date = SimpleDate.DATE_20130101,
                            value = (offsetTimestamp(2.5f, false)).dayFraction(start),
                            type = if (itemType == pooType) peeType else itemType,
                            iconRes = if (itemType == symptomType) R.drawable.ic_participated_small else itemType.iconRes,
                            originalLog = BabyLog()),
                        PatternChartLogItem(date = SimpleDate.DATE_20130101,
                            value = (offsetTimestamp(0f, false)).dayFraction(start),
                            type = itemType,
                            iconRes = if (itemType == symptomType) R.drawable.ic_participated_small else itemType.iconRes,
                            originalLog = BabyLog()),
                        PatternChartLogItem(date = SimpleDate.DATE_20130101,
                            value = (offsetTimestamp(2.5f, true)).dayFraction(start),
                            type = if (itemType == pooType) peeType else itemType,
                            iconRes = if (itemType == symptomType) R.drawable.ic_participated_small else itemType.iconRes,
                            originalLog = BabyLog()),
                    ),
                    listOf(
                        PatternChartLogItem(date = SimpleDate.DATE_20130101,
                            value = (offsetTimestamp(1.5f, false)).dayFraction(start),
                            type = if (itemType == pooType) peeType else itemType,
                            iconRes = if (itemType == symptomType) R.drawable.ic_arpr_small else itemType.iconRes,
                            originalLog = BabyLog()),
                        PatternChartLogItem(date = SimpleDate.DATE_20130101,
                            value = (offsetTimestamp(1.5f, true)).dayFraction(start),
                            type = itemType,
                            iconRes = if (itemType == symptomType) R.drawable.ic_arpr_small else itemType.iconRes,
                            originalLog = BabyLog()),
                    ),
                    listOf(
                        PatternChartLogItem(date = SimpleDate.DATE_20130101,
                            value = (offsetTimestamp(0f, true)).dayFraction(start),
                            type = if (itemType == pooType) peeType else itemType,
                            iconRes = if (itemType == symptomType) R.drawable.ic_participated_small else itemType.iconRes,
                            originalLog = BabyLog())
                    )
                )
            } else emptyList()
        // Duration samples for activity types, again seven inner lists. Each bar is 0.025 of a day
        // wide, which is 0.025 × 86400 = 2160 seconds, and its startPos equals the bar's own
        // start.
        val mockLogList2 =
            if (activityTypes.contains(itemType)) {
                // Uses the same day-start reference as the point samples, so bars and points line
                // up when a type fills both lists.
                val start = itemDate.toEpochSecondsFromMillis()
                listOf(
                    listOf(
                        PatternChartDuration(date = SimpleDate.DATE_20130101,
                            startPos = (offsetTimestamp(1.5f, false)).dayFraction(start),
                            durationItems = listOf(PatternChartDurationSingle(
                                (offsetTimestamp(1.5f, false)).dayFraction(start),
                                (offsetTimestamp(1.5f, false)).dayFraction(start) + 0.025f
                            )),
                            type = itemType,
                            originalLog = BabyLog()
                        ),
                        PatternChartDuration(
                            date = SimpleDate.DATE_20130101,
                            startPos = (offsetTimestamp(0.90f, true)).dayFraction(start),
                            durationItems = listOf(PatternChartDurationSingle(
                                (offsetTimestamp(0.90f, true)).dayFraction(start),
                                (offsetTimestamp(0.90f, true)).dayFraction(start) + 0.025f
                            )),
                            type = itemType,
                            originalLog = BabyLog()
                        )
                    ),
                    listOf(
                        PatternChartDuration(date = SimpleDate.DATE_20130101,
                            startPos = (offsetTimestamp(1.5f, false)).dayFraction(start),
                            durationItems = listOf(PatternChartDurationSingle(
                                (offsetTimestamp(1.5f, false)).dayFraction(start),
                                (offsetTimestamp(1.5f, false)).dayFraction(start) + 0.025f
                            )),
                            type = itemType,
                            originalLog = BabyLog()
                        ),
                        PatternChartDuration(date = SimpleDate.DATE_20130101,
                            startPos = (offsetTimestamp(0.90f, true)).dayFraction(start),
                            durationItems = listOf(PatternChartDurationSingle(
                                (offsetTimestamp(0.90f, true)).dayFraction(start),
                                (offsetTimestamp(0.90f, true)).dayFraction(start) + 0.025f
                            )),
                            type = itemType,
                            originalLog = BabyLog()
                        )
                    ),
                    listOf(
                        PatternChartDuration(date = SimpleDate.DATE_20130101,
                            startPos = (offsetTimestamp(1.7f, false)).dayFraction(start),
                            durationItems = listOf(PatternChartDurationSingle(
                                (offsetTimestamp(1.7f, false)).dayFraction(start),
                                (offsetTimestamp(1.7f, false)).dayFraction(start) + 0.025f
                            )),
                            type = itemType,
                            originalLog = BabyLog()
                        ),
                        PatternChartDuration(date = SimpleDate.DATE_20130101,
                            startPos = (offsetTimestamp(1.1f, true)).dayFraction(start),
                            durationItems = listOf(PatternChartDurationSingle(
                                (offsetTimestamp(1.1f, true)).dayFraction(start),
                                (offsetTimestamp(1.1f, true)).dayFraction(start) + 0.025f
                            )),
                            type = itemType,
                            originalLog = BabyLog()
                        )
                    ),
                    listOf(
                        PatternChartDuration(date = SimpleDate.DATE_20130101,
                            startPos = (offsetTimestamp(2f, false)).dayFraction(start),
                            durationItems = listOf(PatternChartDurationSingle(
                                (offsetTimestamp(2f, false)).dayFraction(start),
                                (offsetTimestamp(2f, false)).dayFraction(start) + 0.025f
                            )),
                            type = itemType,
                            originalLog = BabyLog()
                        ),
                        PatternChartDuration(date = SimpleDate.DATE_20130101,
                            startPos = (offsetTimestamp(0.2f, false)).dayFraction(start),
                            durationItems = listOf(PatternChartDurationSingle(
                                (offsetTimestamp(0.2f, false)).dayFraction(start),
                                (offsetTimestamp(0.2f, false)).dayFraction(start) + 0.025f
                            )),
                            type = itemType,
                            originalLog = BabyLog()
                        ),
                        PatternChartDuration(date = SimpleDate.DATE_20130101,
                            startPos = (offsetTimestamp(1.3f, true)).dayFraction(start),
                            durationItems = listOf(PatternChartDurationSingle(
                                (offsetTimestamp(1.3f, true)).dayFraction(start),
                                (offsetTimestamp(1.3f, true)).dayFraction(start) + 0.025f
                            )),
                            type = itemType,
                            originalLog = BabyLog()
                        ),
                    ),
                    listOf(
                        PatternChartDuration(date = SimpleDate.DATE_20130101,
                            startPos = (offsetTimestamp(2f, false)).dayFraction(start),
                            durationItems = listOf(PatternChartDurationSingle(
                                (offsetTimestamp(2f, false)).dayFraction(start),
                                (offsetTimestamp(2f, false)).dayFraction(start) + 0.025f
                            )),
                            type = itemType,
                            originalLog = BabyLog()
                        ),
                        PatternChartDuration(date = SimpleDate.DATE_20130101,
                            startPos = (offsetTimestamp(0.2f, false)).dayFraction(start),
                            durationItems = listOf(PatternChartDurationSingle(
                                (offsetTimestamp(0.2f, false)).dayFraction(start),
                                (offsetTimestamp(0.2f, false)).dayFraction(start) + 0.025f
                            )),
                            type = itemType,
                            originalLog = BabyLog()
                        ),
                        PatternChartDuration(date = SimpleDate.DATE_20130101,
                            startPos = (offsetTimestamp(1.3f, true)).dayFraction(start),
                            durationItems = listOf(PatternChartDurationSingle(
                                (offsetTimestamp(1.3f, true)).dayFraction(start),
                                (offsetTimestamp(1.3f, true)).dayFraction(start) + 0.025f
                            )),
                            type = itemType,
                            originalLog = BabyLog()
                        ),
                    ),
                    listOf(
                        PatternChartDuration(
                            date = SimpleDate.DATE_20130101,
                            startPos = (offsetTimestamp(1.7f, false)).dayFraction(start),
                            durationItems = listOf(PatternChartDurationSingle(
                                (offsetTimestamp(1.7f, false)).dayFraction(start),
                                (offsetTimestamp(1.7f, false)).dayFraction(start) + 0.025f
                            )),
                            type = itemType,
                            originalLog = BabyLog()
                        ),
                        PatternChartDuration(date = SimpleDate.DATE_20130101,
                            startPos = (offsetTimestamp(1.1f, true)).dayFraction(start),
                            durationItems = listOf(PatternChartDurationSingle(
                                (offsetTimestamp(1.1f, true)).dayFraction(start),
                                (offsetTimestamp(1.1f, true)).dayFraction(start) + 0.025f
                            )),
                            type = itemType,
                            originalLog = BabyLog()
                        )
                    ),
                    listOf(
                        PatternChartDuration(date = SimpleDate.DATE_20130101,
                            startPos = (offsetTimestamp(0.2f, false)).dayFraction(start),
                            durationItems = listOf(PatternChartDurationSingle(
                                (offsetTimestamp(0.2f, false)).dayFraction(start),
                                (offsetTimestamp(0.2f, false)).dayFraction(start) + 0.025f
                            )),
                            type = itemType,
                            originalLog = BabyLog()
                        )
                    )
                )
            } else emptyList()
        // A type in both mainTypes and activityTypes gets points and bars in the same column,
        // while a type in neither gets seven empty columns. Indexing by position relies on each
        // non-empty mock list having at least dayCount entries.
        val sampleColumns = (0 until dayCount).map { position ->
            PatternChartColumn(
                SimpleDate.DATE_20130101,
                if (mockLogList.isNotEmpty()) mockLogList[position] else emptyList(),
                if (mockLogList2.isNotEmpty()) mockLogList2[position] else emptyList(),
                null
            )
        }
        // Copies the local list into the field so the replacement step further down reads this
        // call's samples, not those of an earlier call.
        this.sampleColumns.clear()
        this.sampleColumns.addAll(sampleColumns)

        // Clearing before filling keeps a repeated call from appending a second week to the
        // previous result.
        headers.clear()
        columns.clear()
        firstDataIndex = -1
        // pref.getBirthday("") falls back to an empty string. When the fallback or a stored value
        // does not parse, the sample-only path runs.
        val birthDate = SimpleDate.parse(pref.getBirthday(""))
        if (birthDate == null) {
            // pos runs from -6 to 0, so the headers cover itemDate - 6 through itemDate, oldest
            // first.
            for (pos in -(dayCount - 1)..0) {
                val date = this.itemDate.plusDays(pos)
                headers.add(PatternChartHeaderData(date, listOf()))
            }
            // These shared sample columns are used for every log type, not the per-type samples
            // built above, and their count is whatever that list holds.
            columns.addAll(sampleFeedColumns)
            // Marks every column as lying before the first data, the same value the query path
            // uses when no day has content.
            firstDataIndex = dayCount
        } else {
            for (pos in 0 until dayCount) {
                // pos 0 maps to itemDate - 6 and pos 6 to itemDate, matching the header order of
                // the no-birthday branch.
                val date = this.itemDate.plusDays(pos + 1 - dayCount)
                val startTs = date.toEpochSecondsFromMillis()
                // The window runs from this day's start to the next day's start. The explicit
                // queries below include startTs and exclude endTs.
                val endTs = date.plusDays(1).toEpochSecondsFromMillis()
                headers.add(PatternChartHeaderData(date, listOf()))
                var logList: List<TimeLineItem> = listOf()
                // Days before the birth date skip every query and keep an empty list, which still
                // yields a column, only one with no logs.
                if (!date.date.isBefore(birthDate.date)) {
                    logList = when (logType) {
                        // Breast and both bottle types read the same two sources, pump logs first
                        // and then feed data for the day.
                        FEED_BREASTFED, FEED_BOTTLE_BREAST, FEED_BOTTLE_FORMULA -> {
                            val feedList = dataCenter.getFeedDataBetween(startTs, endTs)
                            val pumpList = dataCenter.getPumpLogs(startTs, endTs)
                            pumpList + feedList
                        }

                        SOLIDS -> {
                            // The variable names are the reverse of their contents: feedList holds
                            // pump logs and pumpList holds feed data. The result therefore lists
                            // feed data first and pump logs after, the opposite order from the
                            // feed branch.
                            val feedList = dataCenter.getPumpLogs(startTs, endTs)
                            val pumpList = dataCenter.getFeedDataBetween(startTs, endTs)
                            pumpList + feedList
                        }

                        // Reads BabyFeedData rows for this builder's babyId whose feed_type is 5
                        // or 6 and whose start_timestamp falls in the day window.
                        PUMPING -> {
                            val database = dataCenter.dbModel.readableDatabase
                            val feedTypes = listOf(5, 6)
                            val tableQuery = TableQuery()
                            tableQuery.db = database
                            tableQuery.table = "BabyFeedData"
                            tableQuery.where(
                                OperatorCriterion.allOf(
                                    OperatorCriterion.eq("baby_id", babyId),
                                    OperatorCriterion.inValues("feed_type", *feedTypes.map { it as Any }.toTypedArray()),
                                    OperatorCriterion.ge("start_timestamp", startTs),
                                    OperatorCriterion.lt("start_timestamp", endTs)
                                )
                            )
                            // The query returns rows newest first, and the in-memory
                            // sortedByDescending on startTimestamp keeps that order for the list
                            // handed on.
                            tableQuery.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
                            val cursor = tableQuery.query()
                            BabyFeedData.listFromCursor(cursor).sortedByDescending { it.startTimestamp }
                        }

                        // Sleep logs are read straight from BabyLog by key and this builder's
                        // babyId, newest first, with the same closed-open day window.
                        SLEEP -> {
                            val center = dataCenter
                            val tableQuery = TableQuery()
                            tableQuery.db = center.dbModel.readableDatabase
                            tableQuery.table = "BabyLog"
                            tableQuery.where(
                                OperatorCriterion.allOf(
                                    OperatorCriterion.eq("baby_id", babyId),
                                    OperatorCriterion.eq("key", "sleep"),
                                    OperatorCriterion.ge("start_timestamp", startTs),
                                    OperatorCriterion.lt("start_timestamp", endTs)
                                )
                            )
                            tableQuery.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
                            val cursor = tableQuery.query()
                            BabyLog.listFromCursor(cursor)
                        }

                        // Diaper rows are likewise returned newest first by start_timestamp.
                        DIAPER -> {
                            val center = dataCenter
                            val tableQuery = TableQuery()
                            tableQuery.db = center.dbModel.readableDatabase
                            tableQuery.table = "BabyLog"
                            // Like the other queries, this window is closed at startTs and open
                            // at endTs, so a diaper log stamped exactly at the day boundary lands
                            // in its own day's column. The baby id comes from
                            // the data center, not from the babyId given to this builder, so the two
                            // can differ.
                            tableQuery.where(
                                OperatorCriterion.allOf(
                                    OperatorCriterion.eq("baby_id", center.getBabyId()),
                                    OperatorCriterion.eq("key", "diaper"),
                                    OperatorCriterion.ge("start_timestamp", startTs),
                                    OperatorCriterion.lt("start_timestamp", endTs)
                                )
                            )
                            tableQuery.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
                            val cursor = tableQuery.query()
                            BabyLog.listFromCursor(cursor)
                        }

                        // The remaining types go through getLogFromDb with this builder's babyId,
                        // the same day window and the key that names the log kind. How since and
                        // until bound the range is left to that method.
                        SYMPTOMS -> {
                            dataCenter.getLogFromDb(babyId, since = startTs, until = endTs, key = "symptom")
                        }

                        TEMPERATURE -> {
                            dataCenter.getLogFromDb(babyId, since = startTs, until = endTs, key = "temperature")
                        }

                        MEDICATION -> {
                            dataCenter.getLogFromDb(babyId, since = startTs, until = endTs, key = "medicine")
                        }

                        ACTIVITY_PLAY -> {
                            dataCenter.getLogFromDb(babyId, since = startTs, until = endTs, key = "play")
                        }

                        ACTIVITY_BATH -> {
                            dataCenter.getLogFromDb(babyId, since = startTs, until = endTs, key = "bath")
                        }

                        ACTIVITY -> {
                            dataCenter.getLogFromDb(babyId, since = startTs, until = endTs, key = "tummy")
                        }

                        else -> {
                            // Any log type without its own branch keeps the empty list, so its
                            // seven columns carry no logs.
                            logList
                        }
                    }
                }
                // Called for every day, including days before birth that have an empty list. The
                // birthday path therefore always adds exactly seven columns, one per header.
                val column = getPatternChartColumn(
                    app,
                    date,
                    startTs,
                    logList,
                    dayMillis,
                    false
                )
                // Only the first day with content is recorded; later days with content leave
                // firstDataIndex unchanged.
                if (firstDataIndex == -1 && column.hasContent()) {
                    firstDataIndex = pos
                }
                columns.add(column)
            }
            // No day had content, so 7 marks all columns as leading empty ones and triggers the
            // full sample replacement below.
            if (firstDataIndex < 0) {
                firstDataIndex = dayCount
            }
            // When real data starts at position 5 or 6, or is absent, the columns before it are
            // swapped for this call's sample columns. Example: content only on itemDate gives
            // firstDataIndex 6, so positions 0–5 become samples and position 6 stays real. Content
            // from position 4 keeps all seven real columns.
            if (firstDataIndex > 4) {
                for (position in 0 until firstDataIndex) {
                    // Both columns and sampleColumns hold seven entries on this path, so the range
                    // check passes for every position up to 6. It only guards the index into
                    // columns.
                    if (position >= 0 && position < columns.size) {
                        columns[position] = this.sampleColumns[position]
                    }
                }
            }
        }
        // Both branches add seven headers and the birthday branch adds seven columns. Null can
        // therefore only come from the no-birthday branch with an empty sampleFeedColumns.
        if (headers.isNotEmpty() && columns.isNotEmpty()) {
            return TMLPattern(
                item, headers, columns, firstDataIndex, logType, item.ts,
            )
        }
        return null
    }

    /**
     * Shifts todayEpoch by the given hours, earlier when after is false and later when true;
     * fractional hours are allowed. Example: hours 0.2 with after false gives todayEpoch - 720.
     * toLong drops any fractional second of the sum.
     */
    private fun offsetTimestamp(
        hours: Float,
        after: Boolean
    ) = ((if (after) 3600 else -3600) * hours + todayEpoch).toLong()

    /**
     * Converts an epoch-seconds value into a day offset from start: 0 at start and 1 a full day
     * later. Values before start come out negative.
     */
    private fun Long.dayFraction(start: Long) = 1f * (this - start) / dayMillis
}
