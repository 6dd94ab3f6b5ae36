/*
 * Builds the monthly feed labels for the forecast screen and posts two results. For each feed type
 * already in feedTypesLive, it averages that type's month of feeds and pairs the baby's rounded
 * average with the two population values, posting the map to feedPercentilesLive. It then counts
 * all feeds per day, weights the counts into a sessions figure and posts three session labels to
 * sessionCountsLive. If feedTypesLive has no value, no averages are computed and an empty map is
 * posted.
 */
package com.weldetra.android.baby.ui.forecast

import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.data.SimpleDate

internal fun loadFeedMonthlyDataBody(
  viewModel: ForecastViewModel,
  babyId: Int,
  dob: Long,
  dueDate: SimpleDate?,
  babyFeedPopulationData: ForecastViewModel.FeedPopulationData?,
  otherBabyFeedPopulationData: ForecastViewModel.FeedPopulationData?
) {
  // Data for Labels
  val percentiles: MutableMap<ForecastFeedType, Triple<Float, Float, Float>> =
      mutableMapOf()

  viewModel.feedTypesLive.value?.forEach { feedType ->
    val data = queryMonthFeeds(
        viewModel.feedRepository(),
        babyId,
        dob,
        dueDate,
        getDrawOrder(feedType)
    )
    val trimmedAvg = averageFeedAmount(
        data,
        viewModel.localPrefs
    )

    val avg = when (feedType) {
      ForecastFeedType.BREAST_FEED -> {
        // Multiplying by 60 treats the average as hours, so 0.4 gives 24 minutes; the hour and
        // minute pair from the rounding is folded back into a single minute count.
        val totalMinutes = (trimmedAvg * 60).toLong()
        val (avgHour, avgMinute) = TimeUtil.roundedTo5Minutes(totalMinutes)
        (avgHour * 60 + avgMinute).toFloat()
      }
      else -> roundAmount(
          trimmedAvg,
          viewModel.localPrefs
      )
    }

    val basePopulationValue = when (feedType) {
      ForecastFeedType.BREAST_FEED -> babyFeedPopulationData?.breastFeedRatio ?: 0f
      ForecastFeedType.BREAST_BOTTLE -> viewModel.localPrefs
          .roundMilkAmount(babyFeedPopulationData?.bottleRatio ?: 0f)
      else -> viewModel.localPrefs
          .roundMilkAmount(babyFeedPopulationData?.formulaRatio ?: 0f)
    }
    val secondPopulationValue = when (feedType) {
      ForecastFeedType.BREAST_FEED -> otherBabyFeedPopulationData?.breastFeedRatio ?: 0f
      ForecastFeedType.BREAST_BOTTLE -> viewModel.localPrefs
          .roundMilkAmount(otherBabyFeedPopulationData?.bottleRatio ?: 0f)
      else -> viewModel.localPrefs
          .roundMilkAmount(otherBabyFeedPopulationData?.formulaRatio ?: 0f)
    }
    percentiles[feedType] = Triple(avg, basePopulationValue, secondPopulationValue)
  }
  viewModel.feedPercentilesLive.postValue(percentiles)

  val data = queryMonthFeeds(
      viewModel.feedRepository(),
      babyId,
      dob,
      dueDate,
      getDrawOrder(null)
  )

  val feedsByDate = data.groupBy { SimpleDate.fromEpochSeconds(it.time) }
  val xYData = feedsByDate.map { (day, feedsForDay) ->
    day.toEpochSecondsFromMillis() to feedsForDay.size.toFloat()
  }

  val feedRatio = viewModel.weightedFeedRatio(xYData)
  val babySessions = babyFeedPopulationData?.sessionsCount ?: 0f
  val otherBabySessions = otherBabyFeedPopulationData?.sessionsCount ?: 0f

  // With no logged sessions, the user's label falls back to the other population's count; spaces
  // become line breaks so each label wraps onto separate lines.
  val userFeedRatio =
    viewModel.formatSessionsLabel(if (feedRatio == 0f) otherBabySessions else feedRatio).replace(" ", "\n")
  val avgByWhoByPopulation = viewModel.formatSessionsLabel(babySessions).replace(" ", "\n")
  val avgByOtherByPopulation =
      viewModel.formatSessionsLabel(otherBabySessions).replace(" ", "\n")
  viewModel.sessionCountsLive.postValue(Triple(userFeedRatio, avgByWhoByPopulation, avgByOtherByPopulation))
}
