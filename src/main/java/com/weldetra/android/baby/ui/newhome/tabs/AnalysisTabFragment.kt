/*
 * Hosts the analysis screen's cards and wires each one to AnalysisTabViewModel. onCreateView
 * inflates the binding. onViewCreated then builds the three growth chart holders, attaches click
 * listeners tagged with a card number, and fills the feeding summary compose view. It also
 * subscribes numbered observers to the view model's LiveData streams, all tied to the view
 * lifecycle. Those listeners and observers are handed this fragment and reach back into its public
 * view model, prefs, colours, chart holders and binding. binding is set in onCreateView and
 * cleared in onDestroyView.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.dashboard.AnalysisTabClickListener
import app.dashboard.ForecastCardClickListener
import com.weldetra.android.baby.R
import com.weldetra.android.baby.base.BabyApplication
import com.weldetra.android.baby.databinding.AnalysisTabFragmentBinding
import com.weldetra.android.baby.databinding.HomeGrowthChartItemBinding
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.feedinganalysis.FeedingSummaryToday
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonViewModel
import com.weldetra.android.trion.data.SimpleDate
import java.util.Locale

/**
 * The analysis hub shown by AnalysisActivity: insights, growth charts, teething, the activity and
 * solid dashboards, weekly reports, feeding analysis and forecasts of the current baby.
 */
class AnalysisTabFragment : Fragment() {

  companion object {
    /** Shows every given view. */
    @JvmStatic
    fun setVisible(vararg views: View) {
      views.forEach { it.visibility = View.VISIBLE }
    }
  }

  /** One growth chart item; index is the growth type: 0 weight, 1 height, 2 head circumference. */
  class ChartHolder(val item: HomeGrowthChartItemBinding, val index: Int) {
    fun bindGrowthChart(info: AnalysisTabViewModel.GrowthChartInfo) {
      // The red dot follows the chart's unread flag alone.
      item.redDot.visibility = if (info.hasUnread) View.VISIBLE else View.GONE
      // Without logs the item shows its sample label and no last value.
      val last = info.babyLogs.maxByOrNull { it.time }
      item.sampleText.visibility = if (last == null) View.VISIBLE else View.GONE
      // Locale.US with one decimal keeps a point separator in every locale, so 3.46 shows "3.5".
      item.lastValueText.text = last?.let { String.format(Locale.US, "%.1f", it.valFloat) } ?: ""
      // The log's time is read as epoch seconds and shown as a SimpleDate.
      item.lastDateText.text = last?.let { SimpleDate.fromEpochSeconds(it.time).toString() } ?: ""
    }
  }

  /**
   * Read from the application on each access, so it needs an attached activity; the lazy
   * properties below first touch it when they are read.
   */
  private val component get() = (requireActivity().application as BabyApplication).component

  /**
   * The factory comes from the component, and the view model is scoped to this fragment.
   */
  val viewModel: AnalysisTabViewModel by lazy {
    ViewModelProvider(this, component.viewModelProviderFactoryProvider.get())[AnalysisTabViewModel::class.java]
  }
  val localUserPrefs: LocalUserPref by lazy { component.localUserPrefProvider.get() }
  val localPrefs: LocalPrefs by lazy { component.localPrefsProvider.get() }
  val premiumPriceButtonViewModel: PremiumPriceButtonViewModel by viewModels()
  /**
   * Asks the premium feature manager afresh on every read; nothing is cached.
   */
  val isPremium: Boolean get() = component.premiumFeatureManagerProvider.get().premiumStatus().isPremium()

  /**
   * Nulled in onDestroyView so the fragment does not keep a destroyed view; callers outside the
   * view's lifetime see null.
   */
  var binding: AnalysisTabFragmentBinding? = null

  /**
   * These colours are lazy because requireContext needs the fragment to be attached; each one is
   * resolved on first read.
   */
  val indoorColorLazy = lazy { ContextCompat.getColor(requireContext(), R.color.play_indoor) }
  val outdoorColorLazy = lazy { ContextCompat.getColor(requireContext(), R.color.play_outdoor) }
  val tummyColorLazy = lazy { ContextCompat.getColor(requireContext(), R.color.activity_tummy) }
  val bathColorLazy = lazy { ContextCompat.getColor(requireContext(), R.color.activity_bath) }

  /**
   * Set in onViewCreated; reading any of these before that throws.
   */
  lateinit var weightChart: ChartHolder
  lateinit var heightChart: ChartHolder
  lateinit var headCircleChart: ChartHolder

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val b = AnalysisTabFragmentBinding.inflate(inflater, container, false)
    binding = b
    return b.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // onCreateView always sets binding before this runs.
    val b = binding!!
    // The numbers 0, 1 and 2 are the growth type indices ChartHolder documents.
    weightChart = ChartHolder(b.weightGrowthChart, 0)
    heightChart = ChartHolder(b.heightGrowthChart, 1)
    headCircleChart = ChartHolder(b.headCircumferenceGrowthChart, 2)
    listOf(weightChart, heightChart, headCircleChart).forEach {
      it.item.root.setOnClickListener(ChartHolderClickListener(this, it))
    }

    // The number tells AnalysisTabClickListener which card was tapped; it does not follow the
    // cards' names (fourthCard is 0).
    b.fourthCard.setOnClickListener(AnalysisTabClickListener(this, 0))
    b.growthCard.setOnClickListener(AnalysisTabClickListener(this, 1))
    b.firstCard.setOnClickListener(AnalysisTabClickListener(this, 2))
    b.lastCard.setOnClickListener(AnalysisTabClickListener(this, 3))
    b.dashboardBinding.root.setOnClickListener(AnalysisTabClickListener(this, 4))
    b.secondCard.setOnClickListener(AnalysisTabClickListener(this, 5))
    // The view model's values are read inside the content lambda, that is, when the content is
    // composed.
    b.composeView.setContent {
      FeedingSummaryToday(
        summaryData = viewModel.feedingSummaries,
        count = viewModel.feedingSummaryIndex.value,
        index = viewModel.feedingSummaryTab.value,
        isSample = viewModel.feedingSummaryLoading.value
      )
    }
    b.thirdCard.setOnClickListener(ForecastCardClickListener(this, b.thirdCard))
    // The forecast view is given its rolling text before any forecast data arrives.
    b.forecastView.rollingTextView = b.rollingText

    // Observing with the view's lifecycle stops updates when the view is destroyed and avoids
    // duplicate observers when it is recreated.
    val owner = viewLifecycleOwner
    // Each AnalysisTabObserver gets a number saying which stream it handles; the number must match
    // the stream passed to observe.
    viewModel.babyInfoDataManager.currentBabyView.observe(owner, AnalysisTabObserver(this, 0))
    viewModel.teethingDays.observe(owner, AnalysisTabObserver(this, 1))
    viewModel.weeklyDashboardInfo.observe(owner, AnalysisTabObserver(this, 2))
    viewModel.solidAnalysisResult.observe(owner, AnalysisTabObserver(this, 3))
    viewModel.babyInfoDataManager.weeklyReportsView.observe(owner, AnalysisTabObserver(this, 4))
    viewModel.weightChartInfo.observe(owner, AnalysisTabObserver(this, 5))
    viewModel.heightChartInfo.observe(owner, AnalysisTabObserver(this, 6))
    viewModel.headCircChartInfo.observe(owner, AnalysisTabObserver(this, 7))
    viewModel.hasGrowthData.observe(owner, AnalysisTabObserver(this, 8))
    viewModel.showActivityOrSolid.observe(owner, AnalysisTabObserver(this, 9))
    // Each new forecast data replaces the view's forecasts and starts it again.
    viewModel.forecastCardData.observe(owner, Observer { data ->
      b.forecastView.forecasts = data.forecasts
      b.forecastView.start()
    })
  }

  /** Reloads the insight card after the insight center was opened. */
  fun refreshInsightsCard() {
    // Does nothing while no current baby is loaded.
    viewModel.babyInfoDataManager.currentBabyView.value?.let { viewModel.loadInsight(it.firstName) }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }
}
