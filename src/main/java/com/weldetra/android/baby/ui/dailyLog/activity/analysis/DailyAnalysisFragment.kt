/*
 * Shows one baby's activity analysis for a single day, picked from a spinner of dates running from
 * the stored birthday through today. Each resume rebuilds the date list and the spinner, and any
 * selection hands its position and date to the view model. The view model's result then fills five
 * cards, while its totalMinutesData enables or disables the two step icons. A premium-access
 * observer shows or hides a lock cover and mask over the content.
 */
package com.weldetra.android.baby.ui.dailyLog.activity.analysis

import android.content.Context
import android.content.Intent
import app.clicks.MultiActionClickListener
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
import com.weldetra.android.baby.databinding.FragmentDailyAnalysisBinding
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.data.SimpleDate
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class DailyAnalysisFragment : BaseFragment() {

  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject lateinit var premiumFeatureManager: PremiumFeatureManager
  @Inject lateinit var babyInfoDataManager: BabyInfoDataManager

  /**
   * Lazy, so the factory is first read after onAttach has injected it.
   */
  val viewModel: DailyAnalysisViewModel by lazy {
    ViewModelProvider(this, viewModelFactory).get(DailyAnalysisViewModel::class.java)
  }

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach so the injected fields are set before any later
    // lifecycle step reads them.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  /**
   * Set only between onCreateView and onDestroyView, and the !! uses below rely on that.
   */
  var binding: FragmentDailyAnalysisBinding? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.fragment_daily_analysis, container, false).also {
      binding = FragmentDailyAnalysisBinding.bind(it)
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  /**
   * Rebuilt on every resume, so spinner position i always maps to dayList[i].
   */
  val dayList: ArrayList<SimpleDate> = arrayListOf()

  override fun onResume() {
    super.onResume()
    val today = SimpleDate.now()
    val babyBirthStr = BabyPref(context).getBirthday("")
    // With an empty birthday, startDate is null and the list starts at today.
    val startDate = if (!TextUtils.isEmpty(babyBirthStr)) SimpleDate.parse(babyBirthStr) else null
    val start = startDate ?: today
    dayList.clear()
    // Adds start plus i days for each i from 0 through today.daysUntil(start), inclusive.
    for (i in 0..today.daysUntil(start)) {
      dayList.add(start.plusDays(i))
    }

    binding!!.spinner.let {
      it.adapter = ArrayAdapter(
        requireContext(), R.layout.layout_time_range_select,
        dayList.map { if (it == today) "Today" else it.format("MMM dd, yyyy") }.toTypedArray()
      ).apply {
        setDropDownViewResource(R.layout.layout_time_range_select_drop_down)
      }
      it.dropDownVerticalOffset = PixelUtils.px(resources, 30).toInt()
      it.background.setColorFilter(
        ContextCompat.getColor(requireContext(), R.color.purple),
        PorterDuff.Mode.SRC_ATOP
      )
      it.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
          // The view model receives the spinner position together with the date at that position.
          viewModel.totalMinutes.value = position
          viewModel.load(dayList[position])
        }

        // With nothing selected, the spinner falls back to the last entry.
        override fun onNothingSelected(parent: AdapterView<*>?) {
          it.setSelection(dayList.size - 1)
        }
      }

      // Starts on the last entry of dayList.
      it.setSelection(dayList.size - 1)
    }

    // Steps back one date, while secondIcon steps forward one. The observer below enables icon
    // only when the index is above 0, and secondIcon only when it is below dayList.size - 1.
    binding!!.icon.setOnClickListener {
      binding!!.spinner.setSelection(binding!!.spinner.selectedItemPosition - 1)
    }
    binding!!.secondIcon.setOnClickListener {
      binding!!.spinner.setSelection(binding!!.spinner.selectedItemPosition + 1)
    }
    // onResume runs on every resume, so old observers are removed first to avoid stacking
    // duplicate callbacks.
    viewModel.totalMinutesData.removeObservers(this)
    viewModel.result.removeObservers(viewLifecycleOwner)
    viewModel.totalMinutesData.observe(this, Observer {
      binding!!.icon.isEnabled = it > 0
      binding!!.secondIcon.isEnabled = it < dayList.size - 1
    })
    // Each result fills the summary card and the four detail cards.
    viewModel.result.observe(viewLifecycleOwner, Observer {
      binding!!.summaryCard.setData(it.summaryData)
      binding!!.detailCard.setData(it.tummyData)
      binding!!.secondDetailCard.setData(it.bathData)
      binding!!.thirdDetailCard.setData(it.indoorData)
      binding!!.fourthDetailCard.setData(it.outdoorData)
    })
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding!!.goPremiumButton.let {
      it.setOnClickListener(MultiActionClickListener(this, 3))
      val discount = PremiumManager.getPremiumFeatureCode()
      // A positive discount, such as 20, is formatted into premium_btn_title, and zero or less
      // shows the try-it-free text instead.
      it.text = if (discount > 0) {
        it.resources.getString(R.string.premium_btn_title, discount)
      } else {
        it.resources.getString(R.string.pattern_premium_unlock_try_it_free)
      }
    }

    // Swallow clicks so the content under the mask can't be reached
    binding!!.lockMask.setOnClickListener { }
    // Uses the current baby's first name, or an empty string when no baby view is loaded.
    binding!!.premiumDesc.text = getString(
        R.string.activity_analysis_upgrade_to_premium,
        babyInfoDataManager.currentBabyView.value?.firstName ?: ""
    )
    // With premium access, the cover and mask are hidden, and without it both are shown so the
    // mask blocks clicks.
    premiumFeatureManager.premiumAccessLiveData().observe(viewLifecycleOwner, Observer {
      if (it) {
        binding!!.lockCover.visibility = View.GONE
        binding!!.lockMask.visibility = View.GONE
      } else {
        binding!!.lockCover.visibility = View.VISIBLE
        binding!!.lockMask.visibility = View.VISIBLE
      }
    })
  }

  companion object {
    const val DEFAULT_INDEX: Int = 0
  }
}
