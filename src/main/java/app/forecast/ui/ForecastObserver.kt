/*
 * Binds forecast screen data to the views of a ForecastActivity, one data stream per observer
 * instance. The activity registers several ForecastObserver objects, each built with an integer
 * code, and onChanged sends every new value to the matching bind method after a cast. Each bind
 * method writes straight into the activity's card bindings: texts, visibility, chart data and
 * click listeners. The methods share only the activity's views and viewModel, such as weekIndex,
 * monthIndex and specialConditionLive. Several of them also log a card impression through Blaster
 * before they fill the card.
 */
package app.forecast.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import app.ads2.ClickDispatcher
import app.listeners.SelectViewRunnable
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.FeedWeeklyChartContentBinding
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.forecast.ForecastActivity
import com.weldetra.android.baby.ui.forecast.ForecastFeedType
import com.weldetra.android.baby.ui.forecast.ForecastViewModel
import com.weldetra.android.baby.ui.newhome.cards.forecast.SimpleForecast
import com.weldetra.android.baby.ui.newhome.cards.forecast.SimpleForecastFactory
import com.weldetra.android.baby.ui.widget.DividableBar
import com.weldetra.android.baby.util.BabyCompat
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.log.Blaster
import kotlin.jvm.internal.Ref
import kotlin.math.ceil

/**
 * Fixed to one activity and one stream code for its lifetime. The same class serves every card, so
 * each instance must be created with the code whose cast in onChanged matches the values its
 * LiveData emits.
 */
class ForecastObserver(val activity: ForecastActivity, type: Int) : Observer<Any?> {

  /**
   * Read only by onChanged, where it picks the bind method for every emitted value.
   */
  val type = type

  /**
   * Codes 0 to 23 map to named bind methods, and any other code falls through to the monthly sleep
   * charts. With a safe cast, a value of the wrong type reaches its bind method as null, and most
   * of them return early on null. Codes 13 and 17 use a plain cast instead, so their values must
   * match the expected type.
   */
  override fun onChanged(data: Any?) {
    when (type) {
      0 -> bindBabyAvatar(data as? Baby)
      1 -> bindVisibility(data as? ForecastViewModel.SpecialConditionType)
      2 -> bindPremiatureGlow(data as? Boolean)
      3 -> bindSleepRemaining(data as? ForecastViewModel.SleepData)
      4 -> bindLastSleep(data as? String)
      5 -> bindNoSleep(data as? ForecastViewModel.SpecialConditionType)
      6 -> bindEmptySleepSummary(data as? Boolean)
      7 -> bindFeedSummaryForecast(data as? Map<ForecastFeedType, String>)
      8 -> bindFeedSummaryNextTime(data as? String)
      9 -> bindFeedSummaryChart(data as? ForecastViewModel.FeedingTimeChartData)
      10 -> bindLastFeeding(data as? String)
      11 -> bindNoFeedSummary(data as? ForecastViewModel.SpecialConditionType)
      12 -> bindEmptyFeedSummary(data as? Boolean)
      13 -> bindEmptyFeedWeeklyHint(data as Boolean)
      14 -> bindWeeklyCardChart(data as? Map<ForecastFeedType, ForecastViewModel.WeeklyChartData>)
      15 -> bindWeeklyCardSessions(data as? Pair<CharSequence, CharSequence>)
      16 -> bindWeeklyCardThreeCharts(data as? Triple<ForecastViewModel.WeeklyChartData,
          ForecastViewModel.WeeklyChartData, ForecastViewModel.WeeklyChartData>)
      17 -> bindSleepWeeklyReminder(data as Triple<Boolean, Number, String>)
      18 -> bindSleepWeeklySessions(data as? Pair<CharSequence, CharSequence>)
      19 -> bindEmptySleepWeeklyHint(data as? Boolean)
      20 -> bindMonthlyChart(data
          as? Map<ForecastFeedType, Triple<Float, Float, Float>>)
      21 -> bindMonthlyCardTitleSessions(data
          as? Triple<CharSequence, CharSequence, CharSequence>)
      22 -> bindTodayBabyAvatar(data as? Baby)
      23 -> bindTodayCard(data as? ForecastViewModel.TodayData)
      else -> {
        bindTripleMonthlyCharts(data as?
            Triple<ForecastViewModel.SleepData, ForecastViewModel.SleepData, ForecastViewModel.SleepData>)
      }
    }
  }

  private fun bindBabyAvatar(baby: Baby?) {
    // seed the forecast animation with the baby's name, then stop listening for baby changes
    baby?.let {
      // The first entry has an empty text and icon 0, so the animation's first frame carries no
      // baby data. The other two add the baby's first name to the feed and sleep captions.
      val babyList = arrayOf(
          SimpleForecast(SimpleForecastFactory.Seed.FEED_NEXT_TIME, "", 0),
          SimpleForecast(SimpleForecastFactory.Seed.FEED_NEXT_TIME, "${it.firstName}'s feed data", R.drawable.ic_feed),
          SimpleForecast(SimpleForecastFactory.Seed.SLEEP_NEXT_WEEK, "${it.firstName}'s sleep data", R.drawable.ic_sleep))
      // count is reset to 0 together with the new array so the animation restarts from the first
      // entry.
      activity.forecastAnimView.also {
        it.forecasts = babyList
        it.count = 0
      }

      // Posting puts the reveal task on the loading container's message queue, so it runs after
      // the current layout pass and not inside this callback.
      activity.containerLoading.post(
          ForecastRevealTask(activity, 1))
      // Removing every observer of currentBabyView for this activity makes this bind run at most
      // once. Later changes to the baby no longer reach the avatar.
      activity.babyInfoDataManger.currentBabyView.removeObservers(activity)
    }
  }

  /**
   * Baby changes after the first one still update the header here, because this stream is not
   * unsubscribed the way bindBabyAvatar's is.
   */
  private fun bindTodayBabyAvatar(baby: Baby?) {
    baby ?: return
    activity.binding.headerTitle.text = activity.getString(R.string.forecast_today_header, baby.firstName)
  }

  private fun bindTodayCard(data: ForecastViewModel.TodayData?) {
    data ?: return
    activity.binding.apply {
      // The three feed totals share the activity's bindFeedSummaryItem. Each call picks its own
      // entry out of data.feedData by feed type.
      activity.bindFeedSummaryItem(breastFeedingTotal, ForecastFeedType.BREAST_FEED, data.feedData)
      activity.bindFeedSummaryItem(breastBottleTotal, ForecastFeedType.BREAST_BOTTLE, data.feedData)
      activity.bindFeedSummaryItem(formulaBottleTotal, ForecastFeedType.FORMULA_BOTTLE, data.feedData)
      sleepTotal.apply {
        iconSummary.setImageResource(R.drawable.ic_night_big)
        dataSummary.text = data.sleepData
        label.text = activity.getString(R.string.label_sleep)
        icInfo.visibility = View.VISIBLE
        icInfo.setOnClickListener(
          ClickDispatcher(11,
            activity, this))
        // A sleepData text with a dash gets 3 dp of extra bottom padding. For example, on a
        // density of 2 that is 6 px.
        if (data.sleepData.contains("-")) {
          dataSummary.setPadding(0,0,0, PixelUtils.dp(activity.resources, 3).toInt())
        }
      }
    }
  }

  /**
   * Only true changes the text. False or null leaves the premature text as it is, which may be the
   * not-born text set by bindVisibility.
   */
  private fun bindPremiatureGlow(premature: Boolean?) {
    if (premature == true) {
      activity.binding.prematureText
          .setText(R.string.premature_population_hint)
    }
  }

  /**
   * The two checks are separate, and any other condition, including null, changes nothing.
   */
  private fun bindVisibility(type: ForecastViewModel.SpecialConditionType?) {
    // An age of TOO_OLD hides all four weekly and monthly cards. The summary cards stay visible,
    // and bindNoSleep and bindNoFeedSummary switch them to their no-forecast state.
    if (type == ForecastViewModel.SpecialConditionType.TOO_OLD) {
      activity.binding.feedWeeklyCard.root.visibility = View.GONE
      activity.binding.feedMonthlyCard.root.visibility = View.GONE
      activity.binding.sleepWeeklyCard.root.visibility = View.GONE
      activity.binding.sleepMonthlyCard.root.visibility = View.GONE
    }
    // NOT_BORN shows the sample overlay on all six cards, so the charts are marked as sample
    // content.
    if (type == ForecastViewModel.SpecialConditionType.NOT_BORN) {
      activity.binding.feedSummaryCard.sampleFeedSummaryOverlay.visibility = View.VISIBLE
      activity.binding.feedWeeklyCard.sampleFeedWeekOverlay.visibility = View.VISIBLE
      activity.binding.feedMonthlyCard.sampleFeedMonthOverlay.visibility = View.VISIBLE
      activity.binding.sleepSummaryCard.sampleSleepSummaryOverlay.visibility = View.VISIBLE
      activity.binding.sleepWeeklyCard.sampleSleepWeekOverlay.visibility = View.VISIBLE
      activity.binding.sleepMonthlyCard.sampleSleepMonthOverlay.visibility = View.VISIBLE
      activity.prematureHint.visibility = View.VISIBLE
      activity.binding.prematureText.setText(R.string.not_born_sample_data)

      activity.bottomExtraSpace.visibility = View.VISIBLE
      activity.run {
        // Only users without premium get the hint's margins set to 16 dp on top and sides and 80
        // dp at the bottom. With a density of 2 that is 32 px and 160 px.
        if (!premiumFeatureManager.premiumStatus.isPremium) {
          val layoutParams = prematureHint.layoutParams as CoordinatorLayout.LayoutParams
          val dp = PixelUtils.dp(resources, 1)
          val margin = (dp * 16).toInt()
          layoutParams.setMargins(margin, margin, margin, (dp * 80).toInt())
          prematureHint.layoutParams = layoutParams
        }
      }
    }
  }

  /*
   * Sleep summary
   */

  @Suppress("USELESS_CAST")
  private fun bindSleepRemaining(data: ForecastViewModel.SleepData?) {
    // Inside apply, return@apply only leaves the block. On null nothing is logged or bound.
    activity.apply {
      val sleep = data ?: return@apply
      // The impression is logged before the zero check, so a card that ends up showing the
      // enough-sleep state is still counted.
      Blaster.logWithParams("page_impression_baby_forecast_card",
          "page_source", pageSource,
          "card_type", "sleep_remaining_time",
          "chart_type", getCardStatus(ForecastActivity.CardType.SLEEP_SUMMARY))
      val daytime = sleep.dayTime
      val night = sleep.nightTime
      // Both parts at zero means no sleep remains, so the enough-sleep container replaces the
      // forecast. For example, dayTime 0 and nightTime 0 take this branch, while 0 and 0.5 do not.
      if (daytime == 0.0f && night == 0.0f) {
        sleepSummaryCard.enoughSleepForecastContainer.visibility = View.VISIBLE
        sleepSummaryCard.sleepForecastContainer.visibility = View.GONE
        return@apply
      }
      sleepSummaryCard.summaryContent.apply {
        label.text = getString(R.string.sleep_remaining)
        // Hours are turned into seconds before formatting. For example, 2.5 h of day plus 10 h of
        // night gives 45000 s.
        time.setBigNumberText(TimeUtil.formatDurationRounded30(
          this@ForecastObserver.activity, ((daytime + night) * 3600).toLong()))
        if (daytime == 0.0f) {
          dayTime.visibility = View.GONE
          icDaytime.visibility = View.GONE
        } else {
          var dayTimeAndNaps = TimeUtil.formatDurationRounded30(
              this@ForecastObserver.activity, (daytime * 3600).toLong())
          // The nap count is added to the daytime text only when it is above zero, as in
          // "<daytime> · <naps>".
          if (sleep.naps > 0f) {
            dayTimeAndNaps += " · ${this@ForecastObserver.activity.viewModel.formatNapCount(sleep.naps)}"
          }
          dayTime.setBigNumberText(dayTimeAndNaps)
        }

        // this.night is the view. It is written out because the local Float named night hides it
        // inside this block.
        this.night.setBigNumberText(TimeUtil.formatDurationRounded30(
            this@ForecastObserver.activity, (night * 3600).toLong()))

        // the daytime part is left out when there is no daytime sleep
        timeBar.setItems(listOfNotNull(
            if(daytime == 0.0f) null else DividableBar.DividedItem(
                daytime,
                "",
                "",
                BabyCompat.color(resources, R.color.daytime),
                R.drawable.ic_day_white_yellow_stroke),
            DividableBar.DividedItem(
                sleep.nightTime,
                "",
                "",
                BabyCompat.color(resources, R.color.night),
                R.drawable.ic_night_white_light_purle_stroke)
        ), daytime + night)
      }
    }
  }

  /**
   * Null is ignored, and an empty string means the baby is asleep now. In that case the label
   * changes to the sleeping text and the time view is hidden.
   */
  private fun bindLastSleep(time: String?) {
    activity.apply {
      time ?: return@apply
      if (TextUtils.isEmpty(time)) {
        sleepSummaryCard.lastSleep.setText(R.string.timeline_header_sleeping)
        sleepSummaryCard.lastSleepTime.visibility = View.GONE
      } else {
        sleepSummaryCard.lastSleepTime.visibility = View.VISIBLE
        sleepSummaryCard.lastSleepTime.setBigNumberText(time)
      }
    }
  }

  @Suppress("USELESS_CAST")
  private fun bindNoSleep(type: ForecastViewModel.SpecialConditionType?) {
    // Only TOO_OLD swaps the sleep summary to its no-forecast container. Other values leave the
    // card unchanged.
    if (type == ForecastViewModel.SpecialConditionType.TOO_OLD) {
      activity.sleepSummaryCard.noSleepForecastContainer.visibility = View.VISIBLE
      activity.sleepSummaryCard.sleepForecastContainer.visibility = View.GONE
    }
  }

  /**
   * True shows the empty hint and the sample overlay, and it also wires the log-sleep button.
   * False and null hide both, and the button keeps any earlier listener.
   */
  private fun bindEmptySleepSummary(empty: Boolean?) {
    if (empty == true) {
      activity.sleepSummaryCard.emptySleepSummaryHint.visibility = View.VISIBLE
      activity.sleepSummaryCard.logSleepButton.setOnClickListener(
          ForecastClickListener(activity, 7))
      activity.sleepSummaryCard.sampleSleepSummaryOverlay.visibility = View.VISIBLE
    } else {
      activity.sleepSummaryCard.emptySleepSummaryHint.visibility = View.GONE
      activity.sleepSummaryCard.sampleSleepSummaryOverlay.visibility = View.GONE
    }
  }

  /*
   * Feed Summary
   */

  private fun bindFeedSummaryForecast(data: Map<ForecastFeedType, String>?) {
    // The number of map keys sets the layout. With 3 keys the items sit side by side and use
    // smaller text. With 2, item 3 and the second "or" are hidden. With 1, items 2 and 3 and both
    // separators are hidden.
    data ?: return
    activity.feedSummaryCard.apply {
      val horizontal = data.keys.size == 3
      if (data.keys.size < 3) {
        feedEstimatedItem3.root.visibility = View.GONE
        or2.visibility = View.GONE
      }

      if (data.keys.size == 1) {
        feedEstimatedItem2.root.visibility = View.GONE
        or1.visibility = View.GONE
      }
      // Items are filled in the map's key iteration order. Any index past 1 goes to item 3, so a
      // fourth key would write over it.
      data.keys.forEachIndexed { index, feedType ->
        val value = data[feedType] ?: ""

        val item = when (index) {
          0 -> feedEstimatedItem1
          1 -> feedEstimatedItem2
          else -> feedEstimatedItem3
        }

        item.icon.setImageResource(feedType.iconRes)
        item.sum.setBigNumberText(value)
        item.label.text = activity.getString(feedType.labelRes)
        // Sizes are in scaled pixels, so they follow the user's font scale: 12 sp for the sum and
        // 10 sp for the label.
        if (horizontal) {
          item.sum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
          item.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        }

      }
    }
  }

  /**
   * Null leaves the next feed time from the last emission in place.
   */
  private fun bindFeedSummaryNextTime(nextTime: String?) {
    nextTime ?: return
    activity.feedSummaryCard.nextFeedTime.setBigNumberText(nextTime)
  }

  private fun bindFeedSummaryChart(data: ForecastViewModel.FeedingTimeChartData?) {
    activity.apply {
      data ?: return@apply
      // The card status is computed once and used as chart_type in the impression event.
      val type = getCardStatus(ForecastActivity.CardType.FEED_SUMMARY)
      Blaster.logWithParams("page_impression_baby_forecast_card",
          "page_source", pageSource,
          "card_type", "feeding_next_session",
          "chart_type", type)
      // Every field of the chart data is handed to the chart view unchanged, with no scaling here.
      feedSummaryCard.feedSummaryChart.setData(
          data.startTime,
          data.endTime,
          data.nowRatio,
          data.items,
          data.isWeekZero,
          data.isTimerRunning
      )
    }
  }

  /**
   * This mirrors bindLastSleep. An empty string switches the label to the feeding-in-progress text
   * and hides the time.
   */
  private fun bindLastFeeding(time: String?) {
    activity.apply {
      time ?: return@apply
      if (TextUtils.isEmpty(time)) {
        feedSummaryCard.lastFeeding.setText(R.string.feeding_with_break)
        feedSummaryCard.lastFeedingTime.visibility = View.GONE
      } else {
        feedSummaryCard.lastFeedingTime.visibility = View.VISIBLE
        feedSummaryCard.lastFeedingTime.setBigNumberText(time)
      }
    }
  }

  /**
   * Only TOO_OLD swaps to the no-feed container.
   */
  private fun bindNoFeedSummary(type: ForecastViewModel.SpecialConditionType?) {
    if (type == ForecastViewModel.SpecialConditionType.TOO_OLD) {
      activity.feedSummaryCard.noFeedForecastContainer.visibility = View.VISIBLE
      activity.feedSummaryCard.feedForecastContainer.visibility = View.GONE
    }
  }

  /**
   * True shows the hint and the overlay and wires the log-feed button. False and null hide both.
   */
  private fun bindEmptyFeedSummary(empty: Boolean?) {
    if (empty == true) {
      activity.feedSummaryCard.emptyFeedSummaryHint.visibility = View.VISIBLE
      activity.feedSummaryCard.logFeedButton.setOnClickListener(
          ForecastClickListener(activity, 6))
      activity.feedSummaryCard.sampleFeedSummaryOverlay.visibility = View.VISIBLE
    } else {
      activity.feedSummaryCard.emptyFeedSummaryHint.visibility = View.GONE
      activity.feedSummaryCard.sampleFeedSummaryOverlay.visibility = View.GONE
    }
  }

  /*
   * Feed Weekly
   */

  private fun bindEmptyFeedWeeklyHint(empty: Boolean) {
    // This takes a non-null Boolean, so it both shows and hides the hint.
    activity.feedWeeklyCard.emptyFeedWeeklyHint.setVisibility(
        if (empty) View.VISIBLE else View.GONE)
  }

  @Suppress("USELESS_CAST")
  private fun bindWeeklyCardChart(data: Map<ForecastFeedType, ForecastViewModel.WeeklyChartData>?) {
    activity.apply {
      data ?: return@apply

      // Impressions are skipped for TOO_OLD, where bindVisibility has hidden this card. The same
      // check appears in the other weekly and monthly binds.
      val special = viewModel.specialConditionLive.value
      if (special != ForecastViewModel.SpecialConditionType.TOO_OLD) {
        Blaster.logWithParams("page_impression_baby_forecast_card",
            "page_source", pageSource,
            "card_type", "feeding_next_week",
            "chart_type", getCardStatus(ForecastActivity.CardType.FEED_WEEKLY))
      }
      // weekIndex looks zero-based, so 1 is added for display. For example, 0 is shown as week 1.
      val weekIndex = viewModel.weekIndex + 1
      // Clearing first keeps charts from piling up when the map is emitted again. One chart block
      // is then inflated per feed type.
      feedWeeklyCard.chartContainer.removeAllViews()
      for (type in data.keys) {

        val chartContentBinding = FeedWeeklyChartContentBinding.inflate(
            LayoutInflater.from(this), feedWeeklyCard.chartContainer)

        chartContentBinding.typeLabel.run {
          setBackgroundResource(type.roundCornerBgRes)
          // Compound drawables need explicit bounds when set with setCompoundDrawables, so the
          // drawable's intrinsic size is used.
          val drawable = resources.getDrawable(type.logIconRes, null)
          drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
          setCompoundDrawables(drawable, null, null, null)
          setTextColor(BabyCompat.color(resources, type.logColor))
          setText(type.labelRes)
        }

        chartContentBinding.chart.run {
          indicatorView.setImageResource(type.dotDashRes)
          yourBabyLabelView.text = getString(R.string.label_week_you_baby, weekIndex)
          populationLabelView.text = getString(R.string.label_week_glow_baby, weekIndex)

          // This return is a plain return inside inline lambdas, so it leaves bindWeeklyCardChart
          // itself. Any feed types later in the loop are not drawn.
          val chartData = data[type] ?: return
          yourBabyDataView.setBigNumberText(chartData.yourBabyData)
          populationDataView.setBigNumberText(chartData.populationData)

          chartData.data.apply {
            // The largest value across all series sets the chart's top, and an empty list gives 0.
            // For example, a breast-feed maximum of 43 gives ceil(4.3)*10 = 50, while 4.2 for
            // another type gives 5.
            val max = this.flatten().maxOrNull() ?: 0f
            // breast feeding is rounded up to the next ten
            barChart.setChartData(
                chartData.data,
                if (type == ForecastFeedType.BREAST_FEED) ceil(max / 10) * 10 else ceil(max),
                0f,
                chartData.xLabels,
                listOf(BabyCompat.color(resources, type.logColor), BabyCompat.color(resources, R.color.purple)),
                type.dashBarRes,
                BabyCompat.color(resources, type.barLightColor),
                BabyCompat.color(resources, type.barLightTransparentColor))
            // The first series having fewer than three points makes the highlight 20 wide.
            if(get(0).size < 3) {
              barChart.setHighlightOuterWidth(20)
            }
          }
        }

        feedWeeklyCard.chartContainer.addView(
            chartContentBinding.root
        )
      }

    }
  }

  private fun bindWeeklyCardSessions(data: Pair<CharSequence, CharSequence>?) {
    activity.apply {
      data ?: return@apply
      val weekIndex = viewModel.weekIndex + 1
      feedWeeklyCard.let {
        // From monthIndex 6 on, the title uses the liquid-feed label, and the week shown is
        // one-based.
        val title = if (viewModel.monthIndex >= 6)
          getString(R.string.liquid_feed_session_per_day) + " · WEEK $weekIndex"
        else
          getString(R.string.feed_session_per_day) + " · WEEK $weekIndex"
        it.weekCardTitle.text = title
        it.yourBabySessions.setBigNumberText(data.first)
        it.populationSessions.setBigNumberText(data.second)
      }
    }
  }

  @Suppress("USELESS_CAST")
  private fun bindWeeklyCardThreeCharts(
      data: Triple<ForecastViewModel.WeeklyChartData, ForecastViewModel.WeeklyChartData, ForecastViewModel.WeeklyChartData>?) {
    activity.apply {
      data ?: return@apply

      val weekIndex = viewModel.weekIndex + 1
      val populationColor = BabyCompat.color(resources, R.color.purple)

      val special = viewModel.specialConditionLive.value
      if (special != ForecastViewModel.SpecialConditionType.TOO_OLD) {
        Blaster.logWithParams("page_impression_baby_forecast_card",
            "page_source", pageSource,
            "card_type", "sleep_next_week",
            "chart_type", getCardStatus(ForecastActivity.CardType.SLEEP_WEEKLY))
      }

      // The total chart has a fixed top of 20. Its bottom drops from 6 to 0 when any value in the
      // first series is 10 or below. For example, [11, 12, 9] gives 0, while [11, 12, 13] gives 6.
      sleepWeeklyCard.run {
        val totalMaxVal= 20f
        val totalMin = if (data.first.data[0].any { it <= 10 }) 0f else 6f
        bindWeeklyChart(
            chartTotal,
            data.first,
            R.drawable.ic_dot_dash_purple, weekIndex, R.color.night, populationColor,
            R.drawable.ic_dash_bar_purple,
            R.color.bar_chart_light_purple, R.color.bar_chart_light_purple_transparent,
            totalMaxVal,
            totalMin)
        // The daytime and night charts use the default binding, with fixed tops of 10 and 14 and
        // no bottom passed.
        bindWeeklyChartDefault(
            chartDaytime,
            data.second,
            R.drawable.ic_dot_dash_yellow, weekIndex, R.color.daytime, populationColor,
            R.drawable.ic_dash_bar_yellow,
            R.color.bar_chart_light_yellow, R.color.bar_chart_light_yellow_transparent,
            10f)
        bindWeeklyChartDefault(
            chartNight,
            data.third,
            R.drawable.ic_dot_dash_black, weekIndex, R.color.grey_999, populationColor,
            R.drawable.ic_dash_bar_black,
            R.color.bar_chart_light_black, R.color.bar_chart_light_black_transparent,
            14f)
      }
    }
  }

  /**
   * The Triple holds a flag, a number and a name. The flag picks the "less than population" or
   * "more than population" text.
   */
  private fun bindSleepWeeklyReminder(data: Triple<Boolean, Number, String>) {
    activity.apply {
      sleepWeeklyCard.reminder.root.visibility = View.VISIBLE
      val weekIndex = viewModel.weekIndex + 1
      sleepWeeklyCard.reminder.remindText.also {
        // Math.rint rounds halves to the even neighbour, so 2.5 shows as 2 and 3.5 as 4. The
        // result goes to the string before weekIndex.
        val remindText = getString(if (data.first) R.string.baby_population_less_reminder
          else R.string.baby_population_more_reminder, data.third,
            Math.rint(data.second.toDouble()).toFloat().toInt(), weekIndex)
        val span = SpannableString(remindText)
        // Both spans cover the first data.third.length characters, so they mark the name only if
        // the format string puts that argument at the start.
        span.setSpan(ForegroundColorSpan(BabyCompat.color(resources, R.color.purple)), 0, data.third.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(RelativeSizeSpan(1.25f), 0, data.third.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        it.setText(span)
      }

    }
  }

  /**
   * The naps title is built from a fixed English string and the one-based week.
   */
  private fun bindSleepWeeklySessions(data: Pair<CharSequence, CharSequence>?) {
    activity.apply {
      data ?: return@apply
      val weekIndex = viewModel.weekIndex + 1
      sleepWeeklyCard.apply {
        cardTitleForNaps.text = "NAPS · WEEK $weekIndex"
        yourBabyNaps.setBigNumberText(data.first)
        populationNaps.setBigNumberText(data.second)
      }
    }
  }

  /**
   * Only true changes anything. Nothing here hides the hint again.
   */
  private fun bindEmptySleepWeeklyHint(empty: Boolean?) {
    activity.apply {
      if (empty == true) {
        sleepWeeklyCard.emptySleepWeeklyHint.visibility = View.VISIBLE
      }
    }
  }

  /*
   * Feed Monthly
   */

  @Suppress("USELESS_CAST")
  private fun bindMonthlyChart(dataMap: Map<ForecastFeedType, Triple<Float, Float, Float>>?) {
    // Returns on a null map without logging or binding.
    activity.apply {
      dataMap ?: return@apply
      val special = viewModel.specialConditionLive.value
      if (special != ForecastViewModel.SpecialConditionType.TOO_OLD) {
        Blaster.logWithParams("page_impression_baby_forecast_card",
            "page_source", pageSource,
            "card_type", "feeding_next_month",
            "chart_type", getCardStatus(ForecastActivity.CardType.FEED_MONTHLY))
      }
      feedMonthlyCard.apply {
        // The selector is rebuilt on each emission, so old icons are removed first.
        feedTypeSelector.removeAllViews()
        // The holder is filled inside the loop with the first type's layout and read later by the
        // delayed runnable.
        val selectedItem = Ref.ObjectRef<FrameLayout>() // select default
        val types = dataMap.keys
        types.forEachIndexed { index, it ->
          val dataThree = dataMap[it]
          // Each type's largest value of its three numbers is given to its click listener. A
          // missing entry gives 0.
          val maxItemVal = dataThree?.let { triple ->
            listOf(triple.first, triple.second, triple.third).maxOrNull()
          } ?: 0f
          val imageView = ImageView(this@ForecastObserver.activity)
          val width = PixelUtils.dp(resources, 54).toInt()
          imageView.layoutParams =
              FrameLayout.LayoutParams(width,
                  width)
              .apply { gravity = Gravity.CENTER_HORIZONTAL }
          imageView.scaleType = ImageView.ScaleType.CENTER

          val layout = FrameLayout(this@ForecastObserver.activity)
          // Width 0 with weight 1 splits the selector evenly between the types. Each cell is 54 dp
          // tall and holds a 54 dp square icon.
          layout.layoutParams = LinearLayout.LayoutParams(0, width).apply {
            weight = 1F
          }

          layout.addView(imageView)
          imageView.setImageResource(it.iconWithBgRes)
          imageView.setBackgroundResource(it.selectIconRes)
          feedTypeSelector.addView(layout)
          // Every cell's listener gets all types, the card, the full map and its own type.
          layout.setOnClickListener(MonthlyCardClickListener(types, this, dataMap, it, this@ForecastObserver.activity, maxItemVal))
          if (index == 0) {
            selectedItem.element = layout
          }
        }
        // Posting with a 300 ms delay hands the first layout to SelectViewRunnable after the new
        // cells have been added.
        feedTypeData.postDelayed(SelectViewRunnable(2, selectedItem), 300)
      }
    }
  }

  private fun bindMonthlyCardTitleSessions(
      data: Triple<CharSequence, CharSequence, CharSequence>?) {
    activity.apply {
      data ?: return@apply

      // From monthIndex 6 the second title switches to the liquid-feed label. Below 6, the title
      // is not reset here.
      if (viewModel.monthIndex >= 6) {
        feedMonthlyCard.apply {
          this.monthCardTitle2.setText(R.string.liquid_feed_session_per_day)
        }
      }

      feedMonthlyCard.apply {
        // The three values are this month for the baby, this month for the population, and next
        // month for the population.
        yourBabyThisMonthSessions.setBigNumberText(data.first)
        populationThisMonthSessions.setBigNumberText(data.second)
        populationNextMonthSessions.setBigNumberText(data.third)
      }
    }
  }

  /*
   * Sleep Monthly
   */

  private fun bindTripleMonthlyCharts(
      data: Triple<ForecastViewModel.SleepData, ForecastViewModel.SleepData, ForecastViewModel.SleepData>?) {
    activity.apply {
      data ?: return@apply
      val special = viewModel.specialConditionLive.value
      if (special != ForecastViewModel.SpecialConditionType.TOO_OLD) {
        Blaster.logWithParams("page_impression_baby_forecast_card",
            "page_source", pageSource,
            "card_type", "sleep_next_month",
            "chart_type", getCardStatus(ForecastActivity.CardType.SLEEP_MONTHLY))
      }
      sleepMonthlyCard.apply {
        // All three bars share the largest day-plus-night total as their scale. For example,
        // totals of 12, 13.5 and 14 give 14 for every card.
        val allDataSum = listOf(data.first, data.second, data.third).map { it.dayTime + it.nightTime }
        val monthlyMaxVal = allDataSum.maxOrNull() ?: 0f
        // Only the baby's own card passes true as the last argument. The two population cards pass
        // false.
        bindSleepCard(data.first,
            yourBabySleepThisMonth,
            R.string.your_baby_this_month,
            BabyCompat.color(resources, R.color.night),
            monthlyMaxVal,
            true)
        bindSleepCard(data.second,
            glowBabySleepThisMonth,
            R.string.glow_baby_population_this_month,
            BabyCompat.color(resources, R.color.purple),
            monthlyMaxVal,
            false)
        bindSleepCard(data.third,
            glowBabySleepNextMonth,
            R.string.glow_baby_population_next_month,
            BabyCompat.color(resources, R.color.purple),
            monthlyMaxVal,
            false)

        // A zero total for the baby's month shows the empty hint and wires the log button.
        // Otherwise the hint is hidden.
        if (data.first.dayTime + data.first.nightTime == 0f) {
          logSleepMonthlyButton.setOnClickListener(ForecastClickListener(activity, 8))
          emptySleepMonthlyHint.visibility = View.VISIBLE
        } else {
          emptySleepMonthlyHint.visibility = View.GONE
        }
      }
    }
  }
}
