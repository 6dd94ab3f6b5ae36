/*
 * Shows a month-by-month activity analysis covering the span from the baby's stored birthday up to
 * today. Each onResume rebuilds the list of monthly date ranges, fills the spinner with one label
 * per range, and wires the selection listener and the arrows. Picking a range either loads data
 * for that range through the view model or posts fixed sample values, and a resultData observer
 * passes the result to the five cards. The lock cover and mask follow the premium LiveData
 * observed in onViewCreated, and binding only exists between onCreateView and onDestroyView.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.analysis

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.FragmentMonthlyAnalysisBinding
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.data.SimpleDate

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MonthlyAnalysisFragment : BaseFragment() {

  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  @Inject
  lateinit var premiumFeatureManager: PremiumFeatureManager

  @Inject
  lateinit var babyInfoDataManager: BabyInfoDataManager

  /**
   * Lazy because viewModelFactory is a lateinit set by injection in onAttach, so touching
   * viewModel before that would fail on the uninitialized factory.
   */
  val viewModel: MonthlyAnalysisViewModel by lazy {
    ViewModelProvider(this, viewModelFactory).get(MonthlyAnalysisViewModel::class.java)
  }

  var binding: FragmentMonthlyAnalysisBinding? = null
  /**
   * Inclusive start and end dates, one pair per spinner entry, where index 0 begins on the
   * birthday and the last entry ends today.
   */
  val monthRanges = mutableListOf<Pair<SimpleDate, SimpleDate>>()

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach so the injected fields are set before any later
    // lifecycle call reads them.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_monthly_analysis, container, false)
    binding = FragmentMonthlyAnalysisBinding.bind(view)
    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding stops the fragment from holding views after they are destroyed, and
    // every later binding!! assumes a view exists again.
    binding = null
  }

  override fun onResume() {
    super.onResume()
    val pref = BabyPref(context)
    val now = SimpleDate.now()
    // With no stored birthday the span starts today, which yields a single range whose start and
    // end are both today.
    val bornDate = pref.getBirthday("")
      .takeIf { !TextUtils.isEmpty(it) }
      ?.let { SimpleDate.parse(it) } ?: now

    // Split the span from birth up to today into monthly ranges.
    monthRanges.clear()
    var since = bornDate
    // Holds the last day of the birth month; for a birthday on the 15th the first range runs from
    // the 15th to that month's last day.
    var rangeBegin = bornDate.plusMonths(1).withDayOfMonth(1).minusDays(1)
    var i = 1
    while (!rangeBegin.date.isAfter(now.date)) {
      monthRanges.add(Pair(since, rangeBegin))
      since = rangeBegin.plusDays(1)
      // Recomputed from bornDate with a growing month count instead of from the previous value, so
      // each step lands on the last day of the next calendar month.
      rangeBegin = bornDate.plusMonths(++i).withDayOfMonth(1).minusDays(1)
    }
    // Appends the partial current month up to today, unless the loop already ended on today
    // because today is a month's last day.
    if (!(since.date.isAfter(now.date))) {
      monthRanges.add(Pair(since, now))
    }

    binding!!.let {
      val spinnerAdapter = ArrayAdapter<String>(requireContext(),
        R.layout.layout_time_range_select,
        monthRanges.mapIndexed { index, pair ->
          if (index > 0) {
            // Index n is labelled as n months old, and index 0 gets the born-on label.
            resources.getQuantityString(R.plurals._months_old, index, index)
          } else {
            resources.getString(R.string.born_on)
          }
        }.toTypedArray())
      spinnerAdapter.setDropDownViewResource(R.layout.layout_time_range_select_drop_down)
      it.rangeSpinner.setAdapter(spinnerAdapter)
      it.rangeSpinner.setDropDownVerticalOffset(PixelUtils.dpToPx(resources, 30).toInt())
      it.rangeSpinner.background.setColorFilter(
        ContextCompat.getColor(
          requireContext(), R.color.purple
        ), PorterDuff.Mode.SRC_ATOP
      )

      it.rangeSpinner.setOnItemSelectedListener(object :
        AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
          parent: AdapterView<*>?, view: View?, position: Int, id: Long
        ) {
          // Records the new position in the view model before the range is shown and loaded.
          viewModel.selectedIndex.value = position

          val selectedPair = monthRanges[position]
          // A range whose start and end are equal, as in the no-birthday case, shows one formatted
          // date instead of a from-to text.
          binding!!.dateLabel.setText(
            selectedPair.run { first == second }
              .let {
                if (it) selectedPair.first.format("MMM dd, yyyy")
                else getString(R.string._to_,
                  selectedPair.first.format("MMM dd, yyyy"),
                  selectedPair.second.format("MMM dd, yyyy"))
              })
          val model = viewModel
          if (model.premiumFeatureManager.hasPremiumAccess()) {
            // Loads the chosen range's start and end in a coroutine on the main dispatcher.
            GlobalScope.launch(Dispatchers.Main) {
              model.load(selectedPair.first, selectedPair.second)
            }
          } else {
            // Without premium, sample data is shown behind the lock cover.
            model.resultData.postValue(
              MonthlyAnalysisViewModel.Result(
                summaryData = SummaryCard.SummaryData(
                  tummyDuration = "14",
                  tummyUnit = model.formatMinutesPerDay(14),
                  bathTimes = 13,
                  playIndoor = 75,
                  playOutdoor = 13,
                  playUnit = null,
                  totalPlayDays = 0,
                ),
                tummyData = MonthlyChartCard.MonthlyChartData(
                  R.string.activity_analysis_tummy, 0, 0, 0, 0, emptyList(),
                  startDay = selectedPair.first,
                  color = 0,
                  emptyRes = R.drawable.activity_chart_tummytime_icon,
                  key = "tummy"
                ),
                bathData = BathChartCard.BathChartData(
                  0, 0, 0, 0, emptyList(), emptyRes = R.drawable.activity_bath_icon, startDay = selectedPair.first
                ),
                indoorData = MonthlyChartCard.MonthlyChartData(
                  R.string.activity_analysis_play_indoor, 0, 0, 0, 0, emptyList(),
                  startDay = selectedPair.first,
                  color = 0,
                  emptyRes = R.drawable.activity_chart_play_indoor_icon,
                  key = "play"
                ),
                outdoorData = MonthlyChartCard.MonthlyChartData(
                  R.string.activity_analysis_play_outdoor, 0, 0, 0, 0, emptyList(),
                  startDay = selectedPair.first,
                  color = 0,
                  emptyRes = R.drawable.activity_chart_play_outdoor_icon,
                  key = "play"
                ),
              )
            )
          }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
          // Falls back to the newest range whenever the spinner reports no selection.
          binding!!.rangeSpinner.setSelection(monthRanges.size - 1)
        }
      })
      // Opens on the newest range, and this selection calls onItemSelected, which fills the date
      // label and starts the first load.
      it.rangeSpinner.setSelection(monthRanges.size - 1)
      // Steps back one month and does nothing once the first range is selected.
      it.prevArrow.setOnClickListener {
        binding!!.rangeSpinner.let { spinner ->
          if (spinner.selectedItemPosition > 0) {
            spinner.setSelection(spinner.selectedItemPosition - 1)
          }
        }
      }
      // Steps forward one month and stops at the last index, monthRanges.size - 1.
      it.nextArrow.setOnClickListener {
        binding!!.rangeSpinner.let { spinner ->
          if (spinner.selectedItemPosition < monthRanges.size - 1) {
            spinner.setSelection(spinner.selectedItemPosition + 1)
          }
        }
      }
    }
    // onResume runs again after each pause, so old observers are removed before a new one is added
    // to keep only one.
    viewModel.selectedIndexData.removeObservers(this)
    viewModel.selectedIndexData.observe(this, Observer { index ->
      binding!!.let {
        // Grays out an arrow at the matching end of the list, for example both arrows when only
        // one range exists.
        if (index >= monthRanges.size - 1) it.nextArrow.setImageResource(R.drawable.ic_double_arrow_gray) else it.nextArrow.setImageResource(
          R.drawable.ic_double_arrow
        )
        if (index <= 0) it.prevArrow.setImageResource(R.drawable.ic_double_arrow_gray) else it.prevArrow.setImageResource(
          R.drawable.ic_double_arrow
        )
      }
    })
    viewModel.resultData.removeObservers(viewLifecycleOwner)
    viewModel.resultData.observe(viewLifecycleOwner, Observer { result ->
      result?.let {
        binding!!.let { b ->
          b.monthlyChart.setData(it.tummyData)
          b.bathChart.setData(it.bathData)
          b.monthlyChartCompare.setData(it.indoorData)
          b.monthlyChartExtra.setData(it.outdoorData)
          b.summary.setData(it.summaryData)
        }
      }
    })
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding!!.let {
      it.goPremiumButton.setOnClickListener {
        // Opens the premium flow with these two strings as its arguments.
        PremiumManager.openPremiumNavigation(requireContext(), "activity", "activity analysis monthly")
      }
      // A feature code above zero is shown in the button title, and otherwise the try-it-free text
      // is used.
      it.goPremiumButton.text = PremiumManager.getPremiumFeatureCode().let { code ->
        if (code > 0) it.goPremiumButton.resources.getString(R.string.premium_btn_title, code)
        else it.goPremiumButton.resources.getString(R.string.pattern_premium_unlock_try_it_free)
      }
      // Swallows taps so the locked content underneath can't be used.
      it.lockMask.setOnClickListener { }
      // Falls back to an empty name when the current baby value is null.
      val firstName: String =
        babyInfoDataManager.currentBabyView.value?.firstName ?: ""
      it.premiumDesc.text =
        getString(R.string.activity_analysis_upgrade_to_premium, firstName)
    }
    // Bound to the view lifecycle, so the lock state is set up once per created view and updates
    // whenever premium access changes.
    premiumFeatureManager.premiumAccessLiveData()
      .observe(viewLifecycleOwner) { hasPremium ->
        binding!!.let {
          // Both the cover and the tap-swallowing mask are hidden or shown together, so locked
          // content is only usable with premium access.
          if (hasPremium) {
            it.lockCover.visibility = View.GONE
            it.lockMask.visibility = View.GONE
          } else {
            it.lockCover.visibility = View.VISIBLE
            it.lockMask.visibility = View.VISIBLE
          }
        }
      }
  }

  companion object {
    const val DEFAULT_POSITION: Int = 0
  }
}
