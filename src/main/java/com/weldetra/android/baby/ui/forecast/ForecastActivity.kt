/*
 * Renders a feeding and sleep forecast screen by observing ForecastViewModel LiveData in onCreate
 * and pushing each value into card bindings through the bind and format helpers. A two-tab
 * TabLayout and the scroll view are kept in step in both directions, with tabListener detached
 * during programmatic selection so that syncing neither logs nor scrolls. Premium access state
 * from PremiumFeatureManager shows or hides lock overlays and go-premium bars on the weekly and
 * monthly cards. Every purchase entry point opens the purchase page, and a successful result from
 * it refreshes the view model. A loading animation runs only when the stored last-open date
 * differs from today.
 */
package com.weldetra.android.baby.ui.forecast

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import app.forecast.ui.ForecastClickListener
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ActivityForecastBinding
import com.weldetra.android.baby.databinding.ForecastFeedMonthlyCardBinding
import com.weldetra.android.baby.databinding.ForecastFeedSummaryCardBinding
import com.weldetra.android.baby.databinding.ForecastFeedWeeklyCardBinding
import com.weldetra.android.baby.databinding.ForecastSleepMonthlyCardBinding
import com.weldetra.android.baby.databinding.ForecastSleepSummaryCardBinding
import com.weldetra.android.baby.databinding.ForecastSleepWeeklyCardBinding
import com.weldetra.android.baby.databinding.ForecastTodaySummaryItemBinding
import com.weldetra.android.baby.databinding.SleepBarWithTimeTextBinding
import com.weldetra.android.baby.databinding.WeeklyChartWithDataBinding
import com.weldetra.android.baby.di.ViewModelFactory
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.newhome.cards.forecast.ForecastAnimView
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.ui.widget.CustomScrollView
import com.weldetra.android.baby.ui.widget.DividableBar
import com.weldetra.android.baby.util.BabyCompat
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonViewModel
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.android.material.tabs.TabLayout
import dagger.android.AndroidInjection
import javax.inject.Inject

class ForecastActivity : BaseActivity() {

  /**
   * Injected fields are usable only after AndroidInjection.inject in onCreate, and viewModel and
   * binding are also assigned there, so getCardStatus and every accessor below throw if reached
   * before onCreate.
   */
  @Inject lateinit var premiumFeatureManager: PremiumFeatureManager
  @Inject lateinit var viewModelFactory: ViewModelFactory
  @Inject lateinit var localUserPref: LocalUserPref
  @Inject lateinit var babyInfoDataManger: BabyInfoDataManager
  @Inject lateinit var rnUserPlanManager: RNUserPlanManager
  lateinit var viewModel: ForecastViewModel
  lateinit var binding: ActivityForecastBinding
  /**
   * Analytics value attached to every logged event; onCreate replaces it with the PAGE_SOURCE
   * extra and falls back to this same default when the extra is absent.
   */
  var pageSource = "homepage"

  /**
   * Each accessor reads through binding on every call, so none of them returns a view until
   * onCreate has inflated the layout.
   */
  val bottomExtraSpace: View
    get() = binding.bottomExtraSpace

  val feedSummaryCard: ForecastFeedSummaryCardBinding
    get() = binding.feedSummaryCard

  val sleepSummaryCard: ForecastSleepSummaryCardBinding
    get() = binding.sleepSummaryCard

  val feedWeeklyCard: ForecastFeedWeeklyCardBinding
    get() = binding.feedWeeklyCard

  val sleepWeeklyCard: ForecastSleepWeeklyCardBinding
    get() = binding.sleepWeeklyCard

  /**
   * The go-premium bars are the roots of the cards' included bottom-bar layouts;
   * bindWeeklyGoPremiumCta compares against these same instances to pick its text.
   */
  val feedWeeklyGoPremiumBar: LinearLayout
    get() = binding.feedWeeklyCard.feedWeeklyGoPremiumBottomBar.root

  val sleepWeeklyGoPremiumBar: LinearLayout
    get() = binding.sleepWeeklyCard.sleepWeeklyGoPremiumBottomBar.root

  val feedMonthlyCard: ForecastFeedMonthlyCardBinding
    get() = binding.feedMonthlyCard

  val sleepMonthlyCard: ForecastSleepMonthlyCardBinding
    get() = binding.sleepMonthlyCard

  val feedMonthlyGoPremiumBar: LinearLayout
    get() = binding.feedMonthlyCard.feedMonthlyGoPremiumBottomBar.root

  val sleepMonthlyGoPremiumBar: LinearLayout
    get() = binding.sleepMonthlyCard.sleepMonthlyGoPremiumBottomBar.root

  val sleepSummaryView: CardView
    get() = binding.sleepSummaryCard.root

  val containerLoading: FrameLayout
    get() = binding.contentFrame

  val containerContent: CoordinatorLayout
    get() = binding.coordinatorLayout

  val forecastAnimView: ForecastAnimView
    get() = binding.forecastAnim

  val scrollView: CustomScrollView
    get() = binding.scrollView

  val glowDataHeader: ImageView
    get() = binding.iconImage

  val prematureHint: LinearLayout
    get() = binding.prematureHint

  /**
   * Only selection acts. Tab ids are the label string resources assigned when the tabs are added,
   * so the when matches on those ids; feeding scrolls to the top, and sleep scrolls so the sleep
   * summary card sits 16dp below the top edge.
   */
  val tabListener = object : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
      when (tab.id) {
        R.string.label_feeding -> {
          Blaster.logEvent("button_click_baby_forecast_tab", "page_source", pageSource, "tab_name", "feeding")
          scrollView.scrollTo(0, 0)
        }
        R.string.label_sleep -> {
          Blaster.logEvent("button_click_baby_forecast_tab", "page_source", pageSource, "tab_name", "sleep")
          scrollView.scrollTo(0, sleepSummaryView.top - PixelUtils.dpToPx(resources, 16).toInt())
        }
      }
      // Any selection that reaches this listener collapses the premium price button.
      premiumPriceButtonViewModel.setCollapsed(true)
    }
  }

  // Shared by the premium overlays, the go-premium bars and the header image
  val clickListener = View.OnClickListener {
    // Expanding the price button and starting the purchase page with request code 10600 pairs with
    // onActivityResult, which refreshes the view model only for that code with RESULT_OK.
    Blaster.logEvent("button_click_baby_forecast_cta", "page_source", pageSource)
    premiumPriceButtonViewModel.setCollapsed(false)
    startActivityForResult(NativeNavigatorUtil.createPremiumPurchaseIntent(this, null, pageSource), 10600)
  }

  /**
   * Returns an analytics status for a card. Weekly and monthly cards return "premium_lock" for
   * non-premium users before anything else; otherwise NOT_BORN wins, then TOO_OLD, then the
   * not-born sample state for either summary card, then a sleep summary whose day and night sleep
   * add to exactly 0f. Example: premium user, no special condition, SLEEP_SUMMARY with day 0f and
   * night 0f gives "enough_today"; if lastSleepDataLive has no value the sum is null, not 0f, so
   * it gives "forecast".
   */
  fun getCardStatus(cardType: CardType): String {
    if (listOf(
        CardType.FEED_WEEKLY,
        CardType.FEED_MONTHLY,
        CardType.SLEEP_WEEKLY,
        CardType.SLEEP_MONTHLY
    ).contains(cardType)) {
      if (!premiumFeatureManager.premiumStatus().isPremium()) return "premium_lock"
    }
    return when {
      viewModel.specialConditionLive.value == ForecastViewModel.SpecialConditionType.NOT_BORN -> "sample_baby_not_born"
      viewModel.specialConditionLive.value == ForecastViewModel.SpecialConditionType.TOO_OLD -> "older_baby_mode"
      cardType == CardType.FEED_SUMMARY && viewModel.isNotBornLive.value == true -> "sample_baby_born"
      cardType == CardType.SLEEP_SUMMARY && viewModel.isNotBornLive.value == true -> "sample_baby_born"
      cardType == CardType.SLEEP_SUMMARY &&
          viewModel.lastSleepDataLive.value?.run { dayTime + nightTime } == 0f -> "enough_today"
      else -> "forecast"
    }
  }

  /**
   * Resolved lazily on first use from this activity's ViewModelStore; tabListener and
   * clickListener, declared above, only touch it when they run.
   */
  val premiumPriceButtonViewModel by viewModels<PremiumPriceButtonViewModel>()


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection comes after super.onCreate and fills the @Inject fields; localUserPref and
    // babyInfoDataManger are read a few lines below, so nothing using them can move above this
    // call.
    AndroidInjection.inject(this)

    binding = ActivityForecastBinding.inflate(layoutInflater)
    setContentView(binding.root)

    setSupportActionBar(binding.toolbar)
    supportActionBar?.setTitle(R.string.forecast)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    pageSource = intent.getStringExtra(PAGE_SOURCE) ?: "homepage"

    // The loading animation only plays on the first visit of the day
    if (!localUserPref.getString(LAST_OPEN_FORECAST_DATE, "").equals(SimpleDate.today().toString())) {
      // Example: the stored date is yesterday's, or none has been stored yet, so it differs from
      // today's string and this branch runs; the animation starts when currentBabyView delivers a
      // value, and ForecastShowEndListener later shows the content.
      forecastAnimView.rollingTextView = binding.rollingText
      forecastAnimView.scale = 0.43333334f

      babyInfoDataManger.currentBabyView
        .observe(this@ForecastActivity) {
          forecastAnimView.startAnim(containerLoading, ForecastShowEndListener(this@ForecastActivity))
        }
    } else {
      // On a repeat visit the animation is skipped and the content is made visible on a later pass
      // of the main thread queue.
      containerContent.post {
        containerContent.visibility = View.VISIBLE
      }
    }

    // Written after the comparison above, so the check sees the previous visit's date and any
    // later visit today skips the animation.
    localUserPref.putString(LAST_OPEN_FORECAST_DATE, SimpleDate.today().toString())

    // When the offset has crossed the sleep card's top and the sleep tab's state disagrees, the
    // matching tab is selected with tabListener detached, so the sync neither logs an event nor
    // scrolls back.
    val scrollListener = View.OnScrollChangeListener { _, _, scrollY, _, _ ->
      when {
        (scrollY >= sleepSummaryView.top && binding.tabLayout.getTabAt(1)?.isSelected == false) ||
            (scrollY < sleepSummaryView.top && binding.tabLayout.getTabAt(1)?.isSelected == true) -> {
          binding.tabLayout.removeOnTabSelectedListener(tabListener)
          binding.tabLayout.getTabAt(if (scrollY < sleepSummaryView.top) 0 else 1)?.select()
          binding.tabLayout.addOnTabSelectedListener(tabListener)
        }
      }
    }

    binding.scrollView.run {
      setOnScrollChangeListener(scrollListener)
      // Fling direction picks the target: positive velocity selects tab 1 unless the offset is
      // already at or past the sleep card's top, negative selects tab 0 unless already above it,
      // and zero does nothing. Unlike the scroll listeners, tab.select() here keeps tabListener
      // attached, so the selection logs an event and scrolls to that tab's position.
      setOnFlingListener(object : CustomScrollView.OnFlingListener {
        override fun onFling() {
          val velocityY = scrollView.lastFlingVelocityY
          val tab: TabLayout.Tab
          when {
            velocityY > 0 -> {
              tab = binding.tabLayout.getTabAt(1) ?: return
              if (scrollView.scrollY >= sleepSummaryView.top) return
            }
            velocityY == 0 -> return
            else -> {
              tab = binding.tabLayout.getTabAt(0) ?: return
              if (scrollView.scrollY < sleepSummaryView.top) return
            }
          }
          tab.select()
        }
      })
    }
    // Tabs are added in this order, so index 0 is feeding and index 1 is sleep; every getTabAt(0)
    // and getTabAt(1) in this class depends on it.
    binding.tabLayout.run {
      addTab(newTab().apply {
        id = R.string.label_feeding
        text = getString(R.string.label_feeding)
      })
      addTab(newTab().apply {
        id = R.string.label_sleep
        text = getString(R.string.label_sleep)
      })
      addOnTabSelectedListener(tabListener)
    }
    // Selects a tab only on crossing the sleep card's top: moving down from at or above it to
    // below it selects sleep, moving up across it selects feeding, and reaching offset 0 always
    // selects feeding. Example: sleep top 450, oldY 400, scrollY 500 selects tab 1; oldY 500,
    // scrollY 460 changes nothing. tabListener is detached around each selectTab, so the choice
    // neither logs nor scrolls.
    scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, scrollY, _, oldY ->
      when {
        scrollY > oldY -> {
          if (oldY <= sleepSummaryView.top && scrollY > sleepSummaryView.top) {
            binding.tabLayout.removeOnTabSelectedListener(tabListener)
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(1))
            binding.tabLayout.addOnTabSelectedListener(tabListener)
          }
        }
        scrollY == 0 -> {
          binding.tabLayout.removeOnTabSelectedListener(tabListener)
          binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0))
          binding.tabLayout.addOnTabSelectedListener(tabListener)
        }
        scrollY < oldY -> {
          if (oldY >= sleepSummaryView.top && scrollY < sleepSummaryView.top) {
            binding.tabLayout.removeOnTabSelectedListener(tabListener)
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0))
            binding.tabLayout.addOnTabSelectedListener(tabListener)
          }
        }
      }
    })
    // 16dp in pixels, the same gap tabListener leaves above the sleep card.
    val defaultTabPaddingPx = PixelUtils.dpToPx(resources, 16).toInt()
    // A TAB extra of 1 opens on the sleep section: the jump is posted 500ms later and reads
    // sleepSummaryView.top when it runs, not now.
    if (intent.getIntExtra(TAB, 0) == 1) {
      binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0))
      scrollView.postDelayed({
        scrollView.scrollY = sleepSummaryView.top - defaultTabPaddingPx
      }, 500)
    }

    // At 600ms, after that jump, the tab is chosen from the real offset, and anything within 16dp
    // above the sleep card counts as the sleep section; tabListener is attached here, so a change
    // of tab logs and scrolls.
    scrollView.postDelayed({
      binding.tabLayout.selectTab(
          binding.tabLayout.getTabAt(
              if (scrollView.scrollY >= sleepSummaryView.top - defaultTabPaddingPx) 1 else 0))
    }, 600)
    // The header image opens the purchase page the same way the overlays and bars do.
    glowDataHeader.setOnClickListener(clickListener)

    // viewModel is assigned only here; anything calling getCardStatus before this line hits an
    // uninitialized lateinit.
    viewModel = ViewModelProvider(this, viewModelFactory).get(ForecastViewModel::class.java)

    // specialConditionLive has three observers: the title here and the feed and sleep long-range
    // cards below. Each hides its views only for TOO_OLD and shows them for any other value, null
    // included.
    viewModel.specialConditionLive.observe(this) { condition ->
      binding.titleText.visibility =
          if (condition == ForecastViewModel.SpecialConditionType.TOO_OLD) View.GONE else View.VISIBLE
    }

    viewModel.prematureText.observe(this) { message ->
      binding.subtitleText.text = message
    }

    // One summary map feeds three slots, one per feed type; a slot shows only when the map has an
    // entry for its type.
    viewModel.todayFeedSummary.observe(this) { summary ->
      bindTodaySummaryItem(binding.todaySummaryLeft, ForecastFeedType.BREAST_FEED, summary)
      bindTodaySummaryItem(binding.todaySummaryCenter, ForecastFeedType.BREAST_BOTTLE, summary)
      bindTodaySummaryItem(binding.todaySummaryRight, ForecastFeedType.FORMULA_BOTTLE, summary)
    }

    viewModel.feedingTimeTextLive.observe(this) { time ->
      feedSummaryCard.nextFeedTime.text = time
    }

    // Formats with whatever nextFeedType holds at this moment, falling back to breast feeding when
    // it has no value; this observer runs only when the amount changes.
    viewModel.nextFeedAmount.observe(this) { amount ->
      val formatted = formatFeedAmount(amount, viewModel.nextFeedType.value
          ?: ForecastFeedType.BREAST_FEED)
      feedSummaryCard.nextFeedAmount.setBigNumberText(formatted.first)
      feedSummaryCard.nextFeedUnit.text = formatted.second
    }

    // Breast feeding selects the breast tab; every other type selects the formula tab.
    viewModel.nextFeedType.observe(this) { type ->
      feedSummaryCard.breastFeedTab.isSelected = type == ForecastFeedType.BREAST_FEED
      feedSummaryCard.formulaFeedTab.isSelected = type != ForecastFeedType.BREAST_FEED
    }

    viewModel.lastFeedTextLive.observe(this) { message ->
      feedSummaryCard.lastFeedingTime.text = message
    }

    viewModel.hasFeedHistory.observe(this) { hasHistory ->
      feedSummaryCard.emptyFeedSummaryHint.visibility = if (hasHistory) View.GONE else View.VISIBLE
    }

    viewModel.specialConditionLive.observe(this) { condition ->
      val visibility =
          if (condition == ForecastViewModel.SpecialConditionType.TOO_OLD) View.GONE else View.VISIBLE
      feedWeeklyCard.root.visibility = visibility
      feedMonthlyCard.root.visibility = visibility
    }

    // A true value shows the sample overlay over the feed summary card; the sleep summary card
    // gets the same treatment further down.
    viewModel.isNotBornLive.observe(this) { isSample ->
      feedSummaryCard.sampleFeedSummaryOverlay.visibility = if (isSample) View.VISIBLE else View.GONE
    }

    // Tab clicks only call the view model; nothing here sets the tabs' selected state directly.
    feedSummaryCard.breastFeedTab.setOnClickListener {
      viewModel.selectFeedType(ForecastFeedType.BREAST_FEED)
    }
    feedSummaryCard.formulaFeedTab.setOnClickListener {
      viewModel.selectFeedType(ForecastFeedType.FORMULA_BOTTLE)
    }
    // The summary cards' buttons: pattern chart, timeline and log, for feed and for sleep; the monthly sleep card's log.
    feedSummaryCard.goToPatternChartFeed.setOnClickListener(ForecastClickListener(this, 4))
    feedSummaryCard.goToTimelineFeed.setOnClickListener(ForecastClickListener(this, 5))
    feedSummaryCard.logFeedButton.setOnClickListener(ForecastClickListener(this, 6))
    sleepSummaryCard.goToPatternChartSleep.setOnClickListener(ForecastClickListener(this, 2))
    sleepSummaryCard.goToTimelineSleep.setOnClickListener(ForecastClickListener(this, 3))
    sleepSummaryCard.logSleepButton.setOnClickListener(ForecastClickListener(this, 7))
    sleepMonthlyCard.logSleepMonthlyButton.setOnClickListener(ForecastClickListener(this, 8))

    viewModel.feedWeeklyAdvice.observe(this) { advice ->
      feedWeeklyCard.advice.text = advice
    }

    viewModel.feedMonthlyAdvice.observe(this) { advice ->
      feedMonthlyCard.advice.text = advice
    }

    viewModel.feedMonthlySummary.observe(this) { summary ->
      feedMonthlyCard.summary.text = summary
    }

    // Positional arguments map onto bindWeeklyChart's parameters: the two chart text colors fill
    // menIconText and momAvgText, the resolved highlight color fills highlightColor, the highlight
    // background fills highlightBar, textColorPrimary fills drawable, and 100f is barHeight; the
    // sleep chart below passes 24f.
    viewModel.feedWeeklyChart.observe(this) { data ->
      bindWeeklyChart(feedWeeklyCard.weeklyChart, data, R.drawable.ic_forecast_feeding,
          viewModel.weekIndex,
          R.color.chart_feed_text_color,
          getColor(R.color.feed_highlight),
          R.drawable.bg_bar_chart_feed_highlight,
          R.color.chart_feed_text_color,
          R.color.textColorPrimary,
          100f
      )
    }

    viewModel.sleepWeeklyChart.observe(this) { data ->
      bindWeeklyChart(sleepWeeklyCard.chartTotal, data, R.drawable.ic_forecast_sleep,
          viewModel.weekIndex,
          R.color.chart_sleep_text_color,
          getColor(R.color.sleep_highlight),
          R.drawable.bg_bar_chart_sleep_highlight,
          R.color.chart_sleep_text_color,
          R.color.textColorPrimary,
          24f
      )
    }

    // The sleep summary's own row uses a 24-hour scale with manualEdit false, so a day with no
    // sleep still draws the placeholder bar instead of hiding it.
    viewModel.lastSleepDataLive.observe(this) { data ->
      bindSleepCard(
          data = data,
          binding = sleepSummaryCard.summaryContent,
          title = R.string.label_you,
          color = BabyCompat.getColor(resources, R.color.forecast_sleep_summary_tertiary_text),
          maxHours = 24f,
          manualEdit = false
      )
    }

    // Once a sleep summary arrives the third slot is made visible; no path here hides it again.
    viewModel.todaySleepSummary.observe(this) { summary ->
      binding.todaySummaryThird.root.visibility = View.VISIBLE
      binding.todaySummaryThird.dataSummary.text = summary
    }

    viewModel.specialConditionLive.observe(this) { condition ->
      val visibility =
          if (condition == ForecastViewModel.SpecialConditionType.TOO_OLD) View.GONE else View.VISIBLE
      sleepWeeklyCard.root.visibility = visibility
      sleepMonthlyCard.root.visibility = visibility
    }

    viewModel.isNotBornLive.observe(this) { isSample ->
      sleepSummaryCard.sampleSleepSummaryOverlay.visibility = if (isSample) View.VISIBLE else View.GONE
    }

    sleepSummaryCard.glowIcon.setOnClickListener {
      showTooltip(R.string.label_glow_baby, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, sleepSummaryCard.glowIcon)
    }
    sleepSummaryCard.glowPlusIcon.setOnClickListener {
      showTooltip(R.string.label_glow_plus, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, sleepSummaryCard.glowPlusIcon)
    }
    sleepSummaryCard.icSleepInfo.setOnClickListener {
      showTooltip(R.string.content_description_sleep_card_sleep_icon, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, sleepSummaryCard.icSleepInfo)
    }

    viewModel.lastSleepTextLive.observe(this) { remaining ->
      sleepSummaryCard.lastSleepTime.text = remaining
    }

    viewModel.sleepWeeklyAdvice.observe(this) { advice ->
      sleepWeeklyCard.advice.text = advice
    }

    viewModel.sleepMonthlyAdvice.observe(this) { advice ->
      sleepMonthlyCard.advice.text = advice
    }

    // The population row passes manualEdit true, so a zero total hides its bar instead of drawing
    // placeholders, and its icons use the light-stroke drawables.
    viewModel.glowSleepData.observe(this) { data ->
      bindSleepCard(
          data = data,
          binding = sleepSummaryCard.glowSleepBar,
          title = R.string.label_glow_baby,
          color = BabyCompat.getColor(resources, R.color.forecast_sleep_summary_secondary_text),
          maxHours = 24f,
          manualEdit = true
      )
    }

    // The monthly card's bars: the baby's month, the population's this month and next, on one scale.
    viewModel.weeklySleepTriplesLive.observe(this) { data ->
      val maxHours = listOf(data.first, data.second, data.third).maxOf { it.dayTime + it.nightTime }
      bindSleepCard(data.first, sleepMonthlyCard.yourBabySleepThisMonth, R.string.your_baby_this_month,
          BabyCompat.getColor(resources, R.color.night), maxHours, false)
      bindSleepCard(data.second, sleepMonthlyCard.glowBabySleepThisMonth, R.string.glow_baby_population_this_month,
          BabyCompat.getColor(resources, R.color.purple), maxHours, true)
      bindSleepCard(data.third, sleepMonthlyCard.glowBabySleepNextMonth, R.string.glow_baby_population_next_month,
          BabyCompat.getColor(resources, R.color.purple), maxHours, true)
    }

    viewModel.sleepMonthlySummary.observe(this) { summary ->
      sleepMonthlyCard.summary.text = summary
    }

    // First summary load; onActivityResult calls this again after a successful purchase.
    viewModel.refreshSummary()

    // Runs on every premium state change. Non-premium shows the price button and extra bottom
    // space; premium with a preterm baby shows the premature hint and the same space. Each of the
    // four long-range cards then has its lock overlay and go-premium bar bound.
    premiumFeatureManager.premiumAccessLiveData().observe(this) { isPremium ->
      if (!isPremium) {
        binding.premiumButton.visibility = View.VISIBLE
        bottomExtraSpace.visibility = View.VISIBLE
      }
      if (viewModel.isPreterm && isPremium) {
        prematureHint.visibility = View.VISIBLE
        bottomExtraSpace.visibility = View.VISIBLE
      }
      bindPremiumOverlay(isPremium, binding.feedWeeklyCard.feedWeeklyPremiumOverlay.root)
      bindWeeklyGoPremiumCta(
          isPremium,
          feedWeeklyGoPremiumBar,
          feedWeeklyGoPremiumBar.findViewById(R.id.goPremiumButton)
      )
      bindPremiumOverlay(isPremium, binding.feedMonthlyCard.feedMonthlyPremiumOverlay.root)
      bindWeeklyGoPremiumCta(
          isPremium,
          feedMonthlyGoPremiumBar,
          feedMonthlyGoPremiumBar.findViewById(R.id.goPremiumButton)
      )
      bindPremiumOverlay(isPremium, binding.sleepWeeklyCard.sleepWeeklyPremiumOverlay.root)
      bindWeeklyGoPremiumCta(
          isPremium,
          sleepWeeklyGoPremiumBar,
          sleepWeeklyGoPremiumBar.findViewById(R.id.goPremiumButton)
      )
      // Here the button is taken from the bottom-bar binding instead of being looked up by id.
      bindPremiumOverlay(isPremium, sleepMonthlyCard.sleepMonthlyPremiumOverlay.root)
      bindWeeklyGoPremiumCta(
          isPremium,
          sleepMonthlyGoPremiumBar,
          sleepMonthlyCard.sleepMonthlyGoPremiumBottomBar.goPremiumButton
      )
    }
  }

  override fun onResume() {
    super.onResume()
    // Logged on every resume, including the return from the purchase page; the tab name comes from
    // the launch extra, not from the tab now selected.
    Blaster.logEvent("page_impression_baby_forecast", "page_source", pageSource, "tab_name",
        if (intent.getIntExtra(TAB, 0) == 1) "sleep" else "feeding")
  }

  /**
   * Up finishes the activity; every item, handled or not, reports true.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> finish()
    }
    return true
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // 10600: returning from the premium page
    if (requestCode == 10600) {
      // Cancelled or failed purchases leave the screen as it is.
      if (resultCode == Activity.RESULT_OK) {
        viewModel.refreshSummary()
      }
    }
  }

  /**
   * Shows a dark rounded popup with white 14sp text, 12dp side and 8dp vertical padding, below the
   * anchor. The x offset is 20dp minus width; every caller here passes WRAP_CONTENT (-2), which
   * makes it 20dp plus 2px. Being outside-touchable with a background, it is dismissed by a touch
   * outside.
   */
  fun showTooltip(text: Int, width: Int, height: Int, anchor: ImageView) {
    val onePx = PixelUtils.dpToPx(resources, 1).toInt()
    val textView = TextView(this).apply {
      setTextColor(Color.WHITE)
      textSize = 14f
      setText(text)
      setPadding(onePx * 12, onePx * 8, onePx * 12, onePx * 8)
    }
    val popupWindow = PopupWindow(textView, width, height).apply {
      setBackgroundDrawable(getDrawable(R.drawable.bg_round_corner_dark_black))
      isOutsideTouchable = true
    }
    popupWindow.showAsDropDown(anchor, onePx * 20 - width, 0, Gravity.BOTTOM)
  }

  /**
   * Fills one sleep row from day and night hours. A zero total hides the day and night text rows;
   * manualEdit then hides the bar, and otherwise the bar gets two -1f placeholder items. maxHours
   * is passed through to the bar unchanged.
   */
  fun bindSleepCard(
      data: ForecastViewModel.SleepData,
      binding: SleepBarWithTimeTextBinding,
      title: Int,
      color: Int,
      maxHours: Float,
      manualEdit: Boolean
  ) {
    binding.label.text = getString(title)
    // Hours become whole seconds for TimeUtil: day 3.5 plus night 10 gives 13.5 × 3600 = 48600.
    // toLong truncates, so a total under 1/3600 hour counts as zero and takes the empty path.
    val totalSleepDuration = ((data.dayTime + data.nightTime) * 3600).toLong()
    binding.time.setBigNumberText(TimeUtil.formatDuration(this, totalSleepDuration))

    if (totalSleepDuration == 0L) {
      binding.icDaytime.visibility = View.GONE
      binding.dayTime.visibility = View.GONE
      binding.icNight.visibility = View.GONE
      binding.night.visibility = View.GONE
      if (manualEdit) {
        binding.timeBar.visibility = View.GONE
      } else {
        binding.timeBar.setItems(
            listOf(
                DividableBar.DividedItem(-1f, "", "", color, R.drawable.ic_day_white_purple_strock),
                DividableBar.DividedItem(-1f, "", "", color, R.drawable.ic_night_white_purple_stroke)),
            maxHours, 2)
      }
      return
    }
    binding.icDaytime.visibility = View.VISIBLE
    binding.dayTime.visibility = View.VISIBLE
    binding.icNight.visibility = View.VISIBLE
    binding.night.visibility = View.VISIBLE
    binding.timeBar.visibility = View.VISIBLE

    // No daytime sleep shows a dash placeholder; otherwise the nap text is appended only when naps
    // is nonzero, so 2h with 0 naps shows only the duration.
    if (data.dayTime == 0f) {
      binding.dayTime.setBigNumberText("- h - m \u00b7 - naps")
    } else {
      var dayTimeAndNaps = TimeUtil.formatDuration(this, (data.dayTime * 3600).toLong())
      val naps = viewModel.formatNapCount(data.naps)
      if (data.naps != 0f) {
        dayTimeAndNaps = "$dayTimeAndNaps \u00b7 $naps"
      }
      binding.dayTime.setBigNumberText(dayTimeAndNaps)
    }
    binding.night.setBigNumberText(
        TimeUtil.formatDuration(this, (data.nightTime * 3600).toLong())
    )
    // Both items share one color; manualEdit picks the light-stroke icons used by the population
    // rows.
    binding.timeBar.setItems(
        listOf(
            DividableBar.DividedItem(
                data.dayTime,
                "",
                "",
                color,
                if (manualEdit) R.drawable.ic_day_white_light_purple_stroke else R.drawable.ic_day_white_purple_strock),
            DividableBar.DividedItem(
                data.nightTime,
                "",
                "",
                color,
                if (manualEdit) R.drawable.ic_night_white_light_purle_stroke else R.drawable.ic_night_white_purple_stroke)),
        maxHours, 2)
  }

  /**
   * Premium hides the bar. Otherwise the bar is matched by reference against the four accessor
   * bars, gets the matching next-week or next-month text, takes clicks into the shared purchase
   * listener, and is shown; an unmatched bar keeps its text.
   */
  fun bindWeeklyGoPremiumCta(
      isPremium: Boolean,
      goPremiumCta: LinearLayout,
      goPremiumButton: TextView
  ) {
    if (isPremium) {
      goPremiumCta.visibility = View.GONE
    } else {
      if (goPremiumCta == feedWeeklyGoPremiumBar) {
        goPremiumCta.findViewById<TextView>(R.id.goPremiumText).setText(R.string.forecast_go_premium_feed_next_week)
      } else if (goPremiumCta == feedMonthlyGoPremiumBar) {
        goPremiumCta.findViewById<TextView>(R.id.goPremiumText).setText(R.string.forecast_go_premium_feed_next_month)
      } else if (goPremiumCta == sleepWeeklyGoPremiumBar) {
        goPremiumCta.findViewById<TextView>(R.id.goPremiumText).setText(R.string.forecast_go_premium_sleep_next_week)
      } else if (goPremiumCta == sleepMonthlyGoPremiumBar) {
        goPremiumCta.findViewById<TextView>(R.id.goPremiumText).setText(R.string.forecast_go_premium_sleep_next_month)
      }

      goPremiumCta.setOnClickListener(clickListener)
      goPremiumCta.visibility = View.VISIBLE
    }

    // The button label is set whether or not the user is premium: a positive discountPercent fills
    // the discount string, and zero or below uses the plain one.
    val discountRate = rnUserPlanManager.discountPercent()
    goPremiumButton.text = if (discountRate > 0) {
      getString(R.string.forecast_premium_cta_with_discount, discountRate)
    } else {
      getString(R.string.forecast_premium_cta)
    }
  }

  /**
   * Premium hides the lock overlay; otherwise the overlay is shown and routes its clicks into the
   * shared purchase listener.
   */
  fun bindPremiumOverlay(isPremium: Boolean, overlay: ConstraintLayout) {
    if (isPremium) {
      overlay.visibility = View.GONE
    } else {
      overlay.setOnClickListener(clickListener)
      overlay.visibility = View.VISIBLE
    }
  }

  /**
   * Labels both series with the week number, sets the two big figures and hands the chart its
   * data. menIconText, momAvgText and drawable are color resources resolved here, while
   * highlightColor arrives resolved; menIconText and highlightColor form the series color list.
   * barOffset defaults to 0f and no caller here overrides it.
   */
  fun bindWeeklyChart(
      binding: WeeklyChartWithDataBinding,
      data: ForecastViewModel.WeeklyChartData,
      chartIcon: Int,
      week: Int,
      menIconText: Int,
      highlightColor: Int,
      highlightBar: Int,
      momAvgText: Int,
      drawable: Int,
      barHeight: Float,
      barOffset: Float = 0f
  ) {
    binding.indicatorView.setImageResource(chartIcon)
    binding.yourBabyLabelView.text = getString(R.string.label_week_you_baby, week)
    binding.populationLabelView.text = getString(R.string.label_week_glow_baby, week)

    binding.yourBabyDataView.setBigNumberText(data.yourBabyData)
    binding.populationDataView.setBigNumberText(data.populationData)
    binding.barChart.setChartData(data.data, barHeight, barOffset, data.xLabels,
        listOf(BabyCompat.getColor(resources, menIconText), highlightColor),
        highlightBar, BabyCompat.getColor(resources, momAvgText),
        BabyCompat.getColor(resources, drawable))

    // data.data must have a first series; when it has fewer than 3 entries the highlight outer
    // width is set to 20, and larger series keep the chart's own setting.
    if (data.data[0].size < 3) binding.barChart.setHighlightOuterWidth(20)
  }

  /**
   * A slot shows only when the map has its type; the sub text is always hidden.
   */
  fun bindTodaySummaryItem(
      binding: ForecastTodaySummaryItemBinding,
      type: ForecastFeedType,
      summary: Map<ForecastFeedType, String>
  ) {
    if (summary.containsKey(type)) {
      binding.root.visibility = View.VISIBLE
      binding.iconSummary.setImageResource(type.iconRes)
      binding.dataSummary.text = summary[type]
      binding.label.setText(type.labelRes)
      binding.subText.visibility = View.GONE
      // A value containing "-" gets 3dp of bottom padding.
      if (summary[type]?.contains("-") == true) {
        binding.dataSummary.setPadding(0, 0, 0, PixelUtils.dpToPx(resources, 3).toInt())
      }
    } else {
      binding.root.visibility = View.GONE
    }
  }

  /**
   * Returns the number and unit text. Breast feeding rounds minutes with Math.rint, which rounds
   * halves to even: 0.6 gives "1" with " min / session", 2.5 gives "2", and 0.4 gives "0" with
   * "mins". Bottles use ml when milkUnit is 0 and oz otherwise; ml truncates (120.7 gives "120"),
   * oz keeps the float text (4.5 gives "4.5"), and zero gives "-".
   */
  fun formatFeedAmount(amount: Float, feedType: ForecastFeedType): Pair<String, String> {
    val feedNum: String
    val averageAmountUnit: String

    if (feedType == ForecastFeedType.BREAST_FEED) {
      if (amount == 0f) {
        return Pair("-", "mins / session")
      }
      feedNum = Math.rint(amount.toDouble()).toFloat().toInt().toString()
      averageAmountUnit = if (feedNum != "1") "mins" else "min"
    } else {
      averageAmountUnit = if (LocalPrefs(this).milkUnit == 0) "ml" else "oz"
      feedNum = if (amount == 0f) "-" else if (averageAmountUnit == "oz") amount.toString() else amount.toInt().toString()
    }
    return Pair(feedNum, " $averageAmountUnit / session")
  }

  /**
   * Each key names a card for analytics; getCardStatus treats the WEEKLY and MONTHLY entries as
   * premium-gated.
   */
  enum class CardType(val key: String) {
    FEED_SUMMARY("feeding_next_session"),
    FEED_WEEKLY("feeding_next_week"),
    FEED_MONTHLY("feeding_next_month"),
    SLEEP_SUMMARY("sleep_remaining_time"),
    SLEEP_WEEKLY("sleep_next_week"),
    SLEEP_MONTHLY("sleep_next_month")
  }

  companion object {
    private const val TAB = "key.tab"
    private const val POS = "key.pos"
    private const val PAGE_SOURCE = "key.page.source"
    private const val LAST_OPEN_FORECAST_DATE = "last_open_forecast_date"

    /**
     * Builds the launch intent with tab, pos and page source under the private keys, so callers
     * never handle the key strings themselves.
     */
    fun createIntent(context: Context, tab: Int, pos: Int, pageSource: String): Intent {
      val intent = Intent(context, ForecastActivity::class.java)
      intent.putExtra(TAB, tab)
      intent.putExtra(POS, pos)
      intent.putExtra(PAGE_SOURCE, pageSource)
      return intent
    }
  }
}
