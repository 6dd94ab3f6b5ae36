/*
 * Builds the feeding summary for the forecast screen and posts it to the view model's LiveData
 * fields. It loads feeds since minTimeStamp and posts how long ago the last one was. When
 * isHistory is set and the feeds span more than two dates, it computes per-type averages with
 * weightedFeedRatio, predicts the next feeding hour by clustering past feed hours, and builds a
 * chart window with per-day feed markers. maxHour is a shared mutable reference that this code may
 * shift by 24 hours or pin to the predicted start. With two or fewer dates it posts the view
 * model's stored defaults instead.
 */
package com.weldetra.android.baby.ui.forecast

import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.db.BabyFeedData
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.dailyLog.TimerState
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.floor

fun ForecastViewModel.loadFeedSummaryData(
  minTimeStamp: Long,
  maxTimeStamp: Long,
  isHistory: Boolean,
  maxHour: Ref.FloatRef,
  selectedDate: SimpleDate
) {
  // The first returned feed is treated as the latest one; an empty result posts noFeedText.
  val feeds = queryRecentFeeds(minTimeStamp)
  lastFeedTextLive.postValue(if (feeds.isEmpty()) noFeedText else {
    val lastFeedTime = feeds[0].time
    val timeSinceLastFeed = maxTimeStamp - lastFeedTime

    // 43200 seconds is 12 hours, so times are epoch seconds; a gap of 50000 posts ">12h ago ".
    if (timeSinceLastFeed > 43200L) {
      ">12h ago "
    } else {
      TimeUtil.elapsedText(timeSinceLastFeed, app, R.plurals._hour_h, R.plurals._mins_m, R.plurals._mins)
    }
  })

  if (isHistory) {
    val localPref = LocalUserPref(app)
    // A running breast timer blanks the last-feed text; this post comes after the earlier one, so
    // it wins.
    val inProgress = localPref.getBreastTimerState(minTimeStamp) == TimerState.RUN
    if (inProgress) {
      lastFeedTextLive.postValue("")
    }

    val feedGroupedByDate = feeds.groupBy { SimpleDate.fromEpochSeconds(it.time) }

    if (feedGroupedByDate.keys.size > 2) {
      // These are the past dates without today, newest first, capped at six; nine past dates keep
      // the six newest.
      val relevantDates = feeds
          .groupBy { SimpleDate.fromEpochSeconds(it.time) }
          .filter { it.key != today }
          .keys
          .sortedWith(reverseOrder())
          .let { if (it.size < 6) it else it.subList(0, 6) }
      val historicalFeeds = feeds.filter { relevantDates.contains(SimpleDate.fromEpochSeconds(it.time)) }

      val latestFeedType = ForecastFeedType.BREAST_FEED
      if (inProgress) {
        todayFeedTextsLive.postValue(mapOf(latestFeedType to "FEEDING STARTED"))
        lastFeedTextLive.postValue("")
      } else {
        todayFeedTextsLive.postValue(
            feedTypesLive.value
                ?.associateWith {
                  // Breast-feed types average the left plus right durations, while other types
                  // average bottle millilitres rounded by roundMilkToStep.
                  val feedsSelected = historicalFeeds.filter { feed ->
                    it.drawOrder.contains(feed.feedType)
                  }
                  if (it == latestFeedType) {
                    TimeUtil.formatDurationRounded5(
                        app,
                        feedsSelected.map { feed -> feed.time to
                            (feed.breastRightTime + feed.breastLeftTime).toFloat()
                        }.weightedFeedRatio().toLong()
                    )
                  } else {
                    formatAmountLabel(
                        app,
                        feedsSelected.map { feed -> feed.time to
                            localPrefs.roundMilkToStep(feed.bottleMl)
                        }.weightedFeedRatio(),
                        localPrefs
                    )
                  }
                }
                ?: emptyMap()
        )
      }

      val start = Ref.FloatRef()
      val fToday = today.toEpochSecondsFromMillis()
      val tToday = today.plusDays(1).toEpochSecondsFromMillis()

      val todayFeedBottoms =
        queryFeeds(readableDb, fToday, tToday, minTimeStamp, (null as ForecastFeedType?).drawOrder)
      if (inProgress) {
        val lastBreastFeedStartTime = localPref.getBreastTimerStart(minTimeStamp)
        val day =
          SimpleDate.fromEpochSeconds(lastBreastFeedStartTime).toEpochSecondsFromMillis()
        // Gives the hour of day the timer started, e.g. 48600 seconds after the day start gives
        // 13.5.
        start.element = (lastBreastFeedStartTime - day) / 3600f
      } else {
        // The weighted average of feeds per day, truncated to Int, sets how many daily feeding
        // clusters to look for.
        val feedsInRange = historicalFeeds
            .groupBy { SimpleDate.fromEpochSeconds(it.time) }
            .map { (key, feeds) -> key.toEpochSecondsFromMillis() to feeds.size.toFloat() }
            .weightedFeedRatio()
            .toInt()

        // Each feed's time of day in fractional hours.
        val hours = historicalFeeds
            .map { it.time - SimpleDate.fromEpochSeconds(it.time).toEpochSecondsFromMillis() }
            .map { it / 3600f }

        val hourClusters = when (feedsInRange) {
          1 -> listOf(hours.average().toFloat())
          else -> {
            // Centers start evenly spaced; with four feeds a day, hourRange is 6 and the centers
            // are 3, 9, 15 and 21.
            val hourRange = 24f / feedsInRange
            (1..feedsInRange).map { (it - 0.5f) * hourRange }.let {
              var clusters = it
              // move each center to the average hour of the feeds lying around it
              repeat(5) {
                if (clusters.size != 1) {
                  clusters = clusters.mapIndexed { i, _ ->
                    val lower: Float
                    val upper: Float
                    when (i) {
                      0 -> {
                        lower = 0f
                        upper = (clusters[i + 1] + clusters[i]) / 2
                      }
                      clusters.size - 1 -> {
                        lower = (clusters[i] + clusters[i - 1]) / 2
                        upper = 24f
                      }
                      else -> {
                        lower = (clusters[i - 1] + clusters[i]) / 2
                        upper = (clusters[i] + clusters[i + 1]) / 2
                      }
                    }
                    hours.filter { hour -> hour >= lower && hour < upper }
                  }
                      .filter { feedsInCluster -> feedsInCluster.isNotEmpty() }
                      .map { feedsInCluster -> feedsInCluster.average().toFloat() }
                }
              }
              clusters
            }
          }
        }

        // pick the first cluster center after maxHour, or the first one on the next day
        start.element = hourClusters.firstOrNull { it > maxHour.element }
            ?: (hourClusters.getOrNull(0) ?: 0f) + 24
        // If a feed today already falls in the floor-to-ceil hour window of the prediction, the
        // prediction moves to the next center after that feed's hour.
        val todayFeed = todayFeedBottoms.firstOrNull { feed ->
          isWithinHourWindow(
              floor(start.element).toInt(),
              ceil(start.element).toInt(),
              feed.time
          )
        }
        if (todayFeed != null) {
          start.element =
            hourClusters.firstOrNull { style ->
              style > (todayFeed.time - today.toEpochSecondsFromMillis()) / 3600f
            }
                ?: ((hourClusters.getOrNull(0) ?: 0f) + 24)
        }
        // A start past 24 lies on the next day, so maxHour moves into the same frame. It is pinned
        // to start if it ends more than an hour later.
        if (start.element > 24) {
          maxHour.element += 24f
          if (maxHour.element - start.element > 1f) { // sync maxHour if diff is bigger than 1
            maxHour.element = start.element
          }
        }
      }
      // This folds the prediction back into one day for the label, so 27.5 shows the hours 3 and
      // 4.
      val actualStart = start.element % 24
      feedingTimeTextLive.postValue(formatHour(floor(actualStart).toInt()) + " - " + formatHour(
          ceil(actualStart)
              .toInt()
      ))

      // Adjust start and end by a multiplier depending on feed times
      val earliestHour = if (start.element > maxHour.element) maxHour.element else start.element
      val latestHour = if (start.element < maxHour.element) maxHour.element else start.element
      val hoursRecorded = latestHour - earliestHour

      val minAwakeHour: Int
      val maxAwakeHour: Int

      // A span under half an hour is padded by one hour on each side: 10 and 10.2 give 9 and 12.
      // Otherwise earliest 10 and latest 15 give a window of 7 to 20.
      if (hoursRecorded < 0.5f) {
        minAwakeHour = floor(earliestHour - 1f).toInt()
        maxAwakeHour = ceil(latestHour + 1f).toInt()
      } else {
        minAwakeHour = floor(earliestHour - 0.5f * hoursRecorded).toInt()
        maxAwakeHour = ceil(hoursRecorded * 2.5f + minAwakeHour).toInt()
      }

      // Add the selected date when fewer than 6 days were found
      val datesToChart = if (relevantDates.size < 6) {
        relevantDates.plus(listOf(selectedDate))
      } else relevantDates
      val datesToShow = listOf(today).plus(datesToChart)

      // With fewer than six dates, the selected date's feeds are added so its row has data.
      val loggedFeeds = if (relevantDates.size < 6) {
        todayFeedBottoms + (historicalFeeds + queryFeeds(
            readableDb,
            selectedDate.toEpochSecondsFromMillis(),
            selectedDate.plusDays(1).toEpochSecondsFromMillis(),
            minTimeStamp,
            (null as ForecastFeedType?).drawOrder
        ))
      } else {
        todayFeedBottoms + historicalFeeds
      }
      // A synthetic first entry marks the predicted feed at today's start plus start hours. Its
      // type is 1 while a timer runs, else the first draw order of the most common logged
      // category.
      val feedsToPlot = listOf(BabyFeedData().apply {
        setStartTimestamp((today.toEpochSecondsFromMillis() + 3600f * start.element).toLong())
        setFeedType(
            if (inProgress) 1
            else (loggedFeeds.groupBy { feed ->
              when (feed.feedType) {
                1, 2 -> ForecastFeedType.BREAST_FEED
                3 -> ForecastFeedType.BREAST_BOTTLE
                4 -> ForecastFeedType.FORMULA_BOTTLE
                else -> null
              }
            }.entries.maxByOrNull { it.value.size }?.key ?: ForecastFeedType.BREAST_FEED).drawOrder[0]
        )
      }) + loggedFeeds

      val totalHours = maxAwakeHour - minAwakeHour
      // This is the window length in seconds. A 7 to 20 window gives 46800, so a feed at 13:30
      // sits at 23400 / 46800 = 0.5.
      val hourSize = totalHours * 60 * 60
      val xTextFeedData = mutableMapOf<SimpleDate, List<FeedingTimeChartView.FeedItem>>()

      // When the chart passes midnight, start from tomorrow and drop the oldest day
      val datesToPlot = if (maxAwakeHour > 24) {
        listOf(SimpleDate.now().plusDays(1)) +
            datesToShow.sortedWith(reverseOrder()).subList(0, datesToShow.size - 1)
      } else datesToShow

      val minAwakeToShow = minAwakeHour % 24
      // The end hour wraps only when the start itself was past 24. A window of 22 to 27 keeps both
      // values.
      val maxAwakeToShow = if (minAwakeHour >= 24) maxAwakeHour % 24 else maxAwakeHour

      datesToPlot.forEach {
        var day = it

        if (maxAwakeToShow > 24) {
          day = day.plusDays(-1)
        }

        val minStartTimestamp = day.toEpochSecondsFromMillis() + minAwakeToShow * 3600
        val maxEndTimestamp = day.toEpochSecondsFromMillis() + maxAwakeToShow * 3600

        val sleepIntervalFeeds = feedsToPlot.filter {
          minStartTimestamp <= it.time && it.time < maxEndTimestamp
        }

        val feedItems = sleepIntervalFeeds.map {
          val sleepFraction = (it.time - minStartTimestamp * 1f) / hourSize
          // Types other than 1, 2 and 4 are drawn as BREAST_BOTTLE here, while the grouping above
          // maps them to null.
          val style = when (it.feedType) {
            1, 2 -> ForecastFeedType.BREAST_FEED
            4 -> ForecastFeedType.FORMULA_BOTTLE
            else -> ForecastFeedType.BREAST_BOTTLE
          }
          FeedingTimeChartView.FeedItem(sleepFraction, style)
        }.sortedBy { it.position }
        xTextFeedData[it] = feedItems
      }

      // This is maxHour's position as a fraction of the window: maxHour 10 in a 7 to 20 window
      // gives 3/13, about 0.23. It is -1 when maxHour equals the predicted start.
      val miniOffset = if (maxHour.element == start.element) {
        -1f
      } else {
        (maxHour.element - minAwakeHour) / totalHours
      }

      val minAwakeText = formatHour(minAwakeToShow)
      val maxAwakeText = formatHour(maxAwakeHour % 24)
      // This flag is set when fewer than six past dates were found, the same case that added the
      // selected date.
      val shouldAddTomorrow = relevantDates.size < 6
      feedingTimeChartLive.postValue(ForecastViewModel.FeedingTimeChartData(minAwakeText, maxAwakeText, miniOffset, xTextFeedData, shouldAddTomorrow, inProgress))
      isTodayVisibleLive.postValue(false)
    } else {
      isTodayVisibleLive.postValue(true)
      feedingTimeChartLive.postValue(feedingTimeChartData)
      // Milk unit 0 selects the amount texts; any other unit selects the duration texts.
      todayFeedTextsLive.postValue(if (localPrefs.getMilkUnit() == 0) feedAmountTexts else feedDurationTexts)
      feedingTimeTextLive.postValue(feedingTimeText)
    }
  }
}
