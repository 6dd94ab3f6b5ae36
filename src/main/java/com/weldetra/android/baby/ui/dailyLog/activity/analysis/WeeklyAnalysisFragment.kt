/*
 * Shows a baby's weekly activity analysis, one entry per week of age, with content locked behind
 * premium access. Each onResume splits the days from the stored birthday up to today into
 * seven-day ranges and fills the spinner with one label per range. Selecting an entry writes its
 * index to the view model, updates the date label, and then either asks the view model to load
 * that range or posts fixed sample data. Both paths end in viewModel.resultLiveData, which a
 * ScreenDataObserver consumes. Separately, the premium access live data shows or hides the lock
 * overlay, and the binding is only valid between onCreateView and onDestroyView.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.analysis

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.callbacks.ButtonStateObserver
import app.ui.callbacks.MenuClickListener
import app.ui.callbacks.ScreenDataObserver
import app.ui.callbacks.WeekSelectorClickListener
import app.clicks.MultiActionClickListener
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.FragmentWeeklyAnalysisBinding
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.data.SimpleDate
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import observers.ChangeObserver

class WeeklyAnalysisFragment : BaseFragment() {
  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject lateinit var premiumFeatureManager: PremiumFeatureManager
  @Inject lateinit var babyInfoDataManager: BabyInfoDataManager

  val viewModel by lazy {
    ViewModelProvider(this, viewModelFactory).get(WeeklyAnalysisViewModel::class.java)
  }

  /**
   * Inclusive start and end dates for each week of age. The list is rebuilt on every resume, and
   * its index matches both the spinner position and viewModel.currentIndexLiveData.
   */
  val weekRanges = mutableListOf<Pair<SimpleDate, SimpleDate>>()

  /**
   * These lazy colors call requireContext, so reading them before the fragment is attached throws.
   */
  val tummyColor by lazy {
    ContextCompat.getColor(requireContext(), R.color.activity_tummy)
  }
  val bathColor by lazy {
    ContextCompat.getColor(requireContext(), R.color.activity_bath)
  }
  val indoorColor by lazy {
    ContextCompat.getColor(requireContext(), R.color.play_indoor)
  }
  val outdoorColor by lazy {
    ContextCompat.getColor(requireContext(), R.color.play_outdoor)
  }

  var _binding: FragmentWeeklyAnalysisBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView, when _binding is null.
   */
  val binding get() = _binding!!

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach so viewModelFactory and the managers are set before any
    // lifecycle code reads them.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(R.layout.fragment_weekly_analysis, container, false)
    _binding = FragmentWeeklyAnalysisBinding.bind(view)
    return view
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onResume() {
    super.onResume()
    val pref = BabyPref(context)
    val today = SimpleDate.now()
    val birthday = pref.getBirthday("")
    // A missing or unparsable birthday falls back to today, which yields a single one-day range.
    val birthDate = (if (!TextUtils.isEmpty(birthday)) SimpleDate.parse(birthday) else today) ?: today

    // Split the time from birth up to today into weekly ranges
    var start = birthDate
    // Each range spans seven days inclusive. A birth on day 1 gives an end of day 7, and the next
    // start is day 8.
    var end = start.plusWeeks(1).minusDays(1)
    weekRanges.clear()

    val endDate = today.date

    // Adds only whole weeks that finish on or before today. For a baby born on day 1 and viewed on
    // day 10, this adds 1 to 7 and stops once the end reaches 14.
    while (!end.date.isAfter(endDate)) {
      weekRanges.add(Pair(start, end))
      start = end.plusDays(1)
      end = start.plusWeeks(1).minusDays(1)
    }

    // The leftover partial week ends at today. In the day-10 example it adds 8 to 10. When today
    // is exactly day 7, start becomes 8 and nothing is added.
    if (!start.date.isAfter(endDate)) {
      weekRanges.add(Pair(start, today))
    }

    binding.rangeSpinner.apply {
      adapter = ArrayAdapter(
          requireContext(), R.layout.layout_time_range_select,
          weekRanges.mapIndexed { index, _ ->
            this@WeeklyAnalysisFragment.resources.getQuantityString(R.plurals._weeks_old, index + 1, index + 1)
          }.toTypedArray()
      ).apply {
        setDropDownViewResource(R.layout.layout_time_range_select_drop_down)
      }
      // Converts 30 dp to whole pixels for the drop-down offset.
      dropDownVerticalOffset = PixelUtils.dpToPx(this@WeeklyAnalysisFragment.resources, 30).toInt()
      background.setColorFilter(
          ContextCompat.getColor(requireContext(), R.color.purple),
          PorterDuff.Mode.SRC_ATOP
      )
      onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
        ) {
          // The index is stored before loading, so the observer of currentIndexLiveData reflects
          // the new position.
          viewModel.currentIndexLiveData.value = position
          val (start, end) = weekRanges[position]
          // A single-day range, such as a partial week that starts today, shows one date instead
          // of a span.
          binding.rangeLabel.text = if (start == end) {
            start.format("MMM dd, yyyy")
          } else {
            getString(
                R.string._to_, start.format("MMM dd, yyyy"),
                end.format("MMM dd, yyyy")
            )
          }
          // This checks the view model's manager, not the premiumFeatureManager injected into this
          // fragment.
          if (viewModel.premiumFeatureManager.hasPremiumAccess()) {
            viewModel.load(start, end)
          } else {
            // Sample data shown to users without premium access
            val result = WeeklyAnalysisViewModel.Result(
                SummaryCard.SummaryData(
                    "15",
                    "mins/day",
                    7,
                    79L,
                    16L,
                    null,
                    0
                ),
                WeeklyChartCard.WeeklyChartData(
                    R.string.activity_analysis_tummy,
                    0,
                    0,
                    0,
                    0,
                    mapOf(),
                    start,
                    0,
                    R.drawable.tracker_activity_all_tummytime,
                    "tummy"
                ),
                BathChartCard.BathChartData(
                    0,
                    0,
                    0,
                    0,
                    emptyList(),
                    R.drawable.tracker_bath_frequency_avg_bg,
                    start
                ),
                WeeklyChartCard.WeeklyChartData(
                    R.string.activity_analysis_play_indoor,
                    0,
                    0,
                    0,
                    0,
                    mapOf(),
                    start,
                    0,
                    R.drawable.tracker_activity_all_indoorplay,
                    "play"
                ),
                WeeklyChartCard.WeeklyChartData(
                    R.string.activity_analysis_play_outdoor,
                    0,
                    0,
                    0,
                    0,
                    mapOf(),
                    start,
                    0,
                    R.drawable.tracker_activity_all_outdoorplay,
                    "play"
                ),
                mapOf()
            )
            // The sample goes through the same live data as a real load, so ScreenDataObserver
            // renders it the same way. postValue delivers it asynchronously on the main thread.
            viewModel.resultLiveData.postValue(result)
          }
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
          // Falls back to the last range, which is the week containing today.
          setSelection(weekRanges.size - 1)
        }
      }
      // When arguments exist but lack the key, getInt returns 0, the first week. Only null
      // arguments select the last range. The listener is already attached, so the selection
      // triggers a load.
      setSelection(arguments?.getInt("activity.analysis.key.page.week", 0) ?: (weekRanges.size - 1))
    }

    binding.prevArrow.setOnClickListener(WeekSelectorClickListener(this, binding.rangeSpinner, 0))
    binding.nextArrow.setOnClickListener(WeekSelectorClickListener(this, binding.rangeSpinner, 1))

    // onResume runs repeatedly on the same view, so old observers are removed before observing
    // again. Without this, each resume would stack another observer.
    viewModel.currentIndexLiveData.removeObservers(viewLifecycleOwner)
    viewModel.currentIndexLiveData.observe(
        viewLifecycleOwner, ButtonStateObserver(
        binding.prevArrow, binding.nextArrow, this, 1
    )
    )

    // Removed for the same reason as the index observer, so a result is not handled once per past
    // resume.
    viewModel.resultLiveData.removeObservers(viewLifecycleOwner)
    viewModel.resultLiveData.observe(viewLifecycleOwner, ScreenDataObserver(this, pref, 0))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.goPremiumButton.apply {
      setOnClickListener(MultiActionClickListener(this@WeeklyAnalysisFragment, 4))
      // A positive premium feature code is formatted into the button title. Zero or less shows the
      // free-trial text instead.
      text = PremiumManager.getPremiumFeatureCode().let {
        if (it > 0) {
          resources.getString(R.string.premium_btn_title, it)
        } else {
          resources.getString(R.string.pattern_premium_unlock_try_it_free)
        }
      }
    }

    binding.lockMask.setOnClickListener(MenuClickListener(2))

    // Falls back to an empty name when no current baby is loaded.
    binding.premiumDesc.text = getString(
        R.string.activity_analysis_upgrade_to_premium,
        babyInfoDataManager.currentBabyView.value?.firstName ?: ""
    )

    // Only true hides the cover and mask. False or null keeps the premium lock visible.
    premiumFeatureManager.premiumAccessLiveData().observe(viewLifecycleOwner, ChangeObserver({
      if (it == true) {
        binding.apply {
          lockCover.visibility = View.GONE
          lockMask.visibility = View.GONE
        }
      } else {
        binding.apply {
          lockCover.visibility = View.VISIBLE
          lockMask.visibility = View.VISIBLE
        }
      }
    }, 6))
  }

  companion object
}
