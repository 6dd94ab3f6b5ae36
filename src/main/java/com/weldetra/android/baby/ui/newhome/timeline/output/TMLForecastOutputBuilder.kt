/*
 * Builds the forecast block for a sleep card or a feeding card, but only once enough history
 * exists. First it counts distinct days that have qualifying logs, and returns null when there are
 * two or fewer. It then loads quick logs, asks SimpleForecastFactory for a forecast per seed and
 * keeps the visible ones. Sleep forecasts go to sleep cards and feed forecasts to every other card
 * type.
 */
package com.weldetra.android.baby.ui.newhome.timeline.output

import android.content.Context
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.forecast.isWithinHourWindow
import com.weldetra.android.baby.ui.newhome.cards.forecast.SimpleForecast
import com.weldetra.android.baby.ui.newhome.cards.forecast.SimpleForecastFactory
import com.weldetra.android.baby.ui.newhome.datamanager.TimeLinePageLoader
import com.weldetra.android.baby.ui.newhome.timeline.TMLData
import com.weldetra.android.baby.ui.newhome.timeline.TMLForecast
import com.weldetra.android.baby.ui.newhome.timeline.TMLItem
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLogType
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper
import com.weldetra.android.trion.data.SimpleDate
import javax.inject.Inject

class TMLForecastOutputBuilder(
    context: Context,
    val baby: Baby,
    val cardLogType: TMLCardLogType
) : TMLOutputBuilder(context) {
    /**
     * Both injected fields must be set before buildData runs; reading an unset lateinit var
     * throws.
     */
    @Inject
    lateinit var timeLinePageLoader: TimeLinePageLoader

    @Inject
    lateinit var babyReader: BabyReader
    override suspend fun buildData(item: TMLItem): TMLData? {
        // Counts distinct calendar days among recent logs. Only whether the count is above two
        // matters.
        val recentDaySize = when (cardLogType) {
            TMLCardLogType.SLEEP -> {
                val query = TableQuery()
                query.db = dataCenter.dbModel.readableDatabase
                query.table = "BabyLog"
                query.where(
                    OperatorCriterion.and(
                        OperatorCriterion.equal("baby_id", baby.babyId),
                        OperatorCriterion.equal("key", "sleep"),
                        OperatorCriterion.lessThan("start_timestamp", today.plusDays(1).toEpochSeconds())
                    )
                )
                query.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
                // Only the 50 newest sleep logs before tomorrow are read, so the day count covers
                // at most those rows.
                query.limit(50)
                // Today's logs are dropped, and so are logs for which isWithinHourWindow(8, 18,
                // time) is true. The remaining logs are grouped by start day.
                BabyLog.listFromCursor(query.query()).filter {
                    // ignore today sleep logs
                    SimpleDate.fromEpochSeconds(it.time) != today
                }.partition { babyLog ->
                    isWithinHourWindow(8, 18, babyLog.time)
                }.second.groupBy {
                    // group by sleep day
                    SimpleDate.fromEpochSeconds(it.time)
                }.keys.size
            }
            else -> {
                val query = TableQuery()
                query.db = dataCenter.dbModel.readableDatabase
                query.table = "BabyFeedData"
                query.where(
                    OperatorCriterion.and(
                        OperatorCriterion.equal("baby_id", this.dataCenter.getBabyId()),
                        OperatorCriterion.oneOf("feed_type", 2, 1, 3, 4),
                        OperatorCriterion.lessThan(
                            "start_timestamp",
                            this.dataCenter.today.plusDays(1).toEpochSecondsFromMillis()
                        )
                    )
                )
                query.sorts = arrayOf(QuerySort("start_timestamp", QuerySort.Order.DESC))
                query.limit(100)
                BabyFeedData.listFromCursor(query.query()).groupBy {
                    // group by days
                    SimpleDate.fromEpochSeconds(it.time)
                }.keys.size
            }
        }
        // ignore unless more than two days exist
        if (recentDaySize <= 2) {
            // Example: logs on 2 distinct days return null, while logs on 3 days continue.
            return null
        }
        // Quick logs are loaded relative to now, not relative to the item's date.
        val quickLogs = QuickLogDataHelper.loadQuickLogs(
            baby.babyId,
            SimpleDate.now(),
            timeLinePageLoader, babyReader
        )
        val factory = SimpleForecastFactory(baby, quickLogs, context)
        val v = SimpleForecastFactory.Seed.values()
        // A forecast is requested for every seed, and mapNotNull drops seeds that yield none.
        val forecasts = v.mapNotNull {
            factory.createForecast(it)
        }
        // Visibility filtering runs first, and then only sleep or feed seeds are kept.
        val visibleForecasts = factory.filterVisible(ArrayList(forecasts)).filter {
            (SimpleForecastFactory.Seed.sleepSeeds.contains(it.seed)
                    || SimpleForecastFactory.Seed.feedSeeds.contains(it.seed))
        }
        // sleep cards show sleep forecasts, other cards feed forecasts
        val sleepForecasts = if (cardLogType == TMLCardLogType.SLEEP) {
            visibleForecasts.filter {
                SimpleForecastFactory.isSleepSeed(it.seed)
            }
        } else emptyList()
        val feedForecasts = if (cardLogType != TMLCardLogType.SLEEP) {
            visibleForecasts.filter {
                SimpleForecastFactory.isFeedSeed(it.seed)
            }
        } else emptyList()
        // One of the two lists is always empty, depending on the card type. The interleave loop
        // therefore returns the non-empty list in its original order: sleep [a, b] with feed []
        // gives a, b.
        var maxForecasts = sleepForecasts.size
        if (feedForecasts.size > maxForecasts) {
            maxForecasts = feedForecasts.size
        }
        val forecastLists = listOf(sleepForecasts, feedForecasts)
        val interleaved = ArrayList<SimpleForecast>()
        // take one forecast from each list in turn
        for (index in 0 until maxForecasts) {
            for (list in forecastLists) {
                if (list.size > index) {
                    interleaved.add(list[index])
                }
            }
        }
        val orderedForecasts = interleaved.toTypedArray()
        // No visible forecast means no timeline entry.
        return if (orderedForecasts.isEmpty()) null else {
            TMLForecast(item, orderedForecasts, cardLogType)
        }
    }


}
