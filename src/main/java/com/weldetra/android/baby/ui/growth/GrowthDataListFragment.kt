/*
 * Shows growth logs as one row per day, each with head, height and weight values and a date
 * header. The fragment gets the activity-scoped view model through the injected factory, watches
 * its growthData LiveData, and gives each emitted list to GrowthDataRowAdapter, which redraws
 * every row. Each row is a GrowthDataRowLayout that inflates the item binding into itself.
 * Injection in onAttach must run before viewModel is first read, because the lazy delegate uses
 * viewModelFactory.
 */
package com.weldetra.android.baby.ui.growth

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.GrowthDataListFragmentBinding
import com.weldetra.android.baby.databinding.GrowthDataListItemBinding
import com.weldetra.android.baby.di.ViewModelFactory
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.growth.GrowthDataListViewModel.OneDayGrowthData
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.data.SimpleDate

import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

class GrowthDataListFragment : BaseFragment() {
  @Inject lateinit var viewModelFactory: ViewModelFactory

  /**
   * Scoped to the activity, so other fragments of the same activity get this same instance. It is
   * lazy so that it is only built after onAttach has injected the factory.
   */
  private val viewModel by lazy {
    ViewModelProvider(
      requireActivity(), viewModelFactory
    ).get(GrowthDataListViewModel::class.java)
  }

  /**
   * Set in onCreateView; onViewCreated reads it with !! and relies on it already being non-null.
   */
  var binding: GrowthDataListFragmentBinding? = null

  lateinit var layoutManager: LinearLayoutManager
  lateinit var adapter: GrowthDataRowAdapter

  override fun onAttach(context: Context) {
    // Injects before super.onAttach, so viewModelFactory is set before anything can read
    // viewModel.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    return GrowthDataListFragmentBinding.inflate(inflater, container, false).apply {
      binding = this
    }.root
  }

  override fun onViewCreated(
    view: View, savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)

    layoutManager = LinearLayoutManager(activity)
    binding!!.recyclerView.layoutManager = layoutManager
    adapter = GrowthDataRowAdapter(requireActivity())
    binding!!.recyclerView.adapter = adapter

    // Tied to the view lifecycle, so delivery stops once the view is destroyed. Each emission
    // replaces the whole list and refreshes every row, with no diffing.
    viewModel.growthData.observe(viewLifecycleOwner) {
      adapter.items = it
      adapter.notifyDataSetChanged()
    }
    // Called after the observer is registered; the result arrives later through postValue from a
    // background thread.
    viewModel.load()
  }

  companion object

  class GrowthDataRowAdapter(private val context: FragmentActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items = emptyList<OneDayGrowthData>()
    override fun getItemCount() = items.size


    override fun onBindViewHolder(
      holder: RecyclerView.ViewHolder, position: Int
    ) {
      // The cast holds because onCreateViewHolder only ever creates GrowthDataRowViewHolder.
      holder as GrowthDataRowViewHolder
      val oneDayItem = items[position]
      holder.layout.setData(oneDayItem)
      with(holder.layout) {
        // The row layout is built without a parent, so the params are set here to make each row
        // full width with content height.
        layoutParams = RecyclerView.LayoutParams(
          RecyclerView.LayoutParams.MATCH_PARENT,
          RecyclerView.LayoutParams.WRAP_CONTENT
        )
      }
    }

    override fun onCreateViewHolder(
      parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
      return GrowthDataRowViewHolder(GrowthDataRowLayout(context))
    }
  }

  class GrowthDataRowViewHolder(val layout: GrowthDataRowLayout) : RecyclerView.ViewHolder(layout)

  class GrowthDataRowLayout(context: Context) :
    LinearLayout(context, null) {
    private val binding: GrowthDataListItemBinding = GrowthDataListItemBinding.inflate(
      LayoutInflater.from(context),
      this,
      true
    )

    fun setData(data: OneDayGrowthData) {
      with(binding) {
        setOneDayData(data)
        // Section mapping: sectionOne holds head, sectionTwo holds height and sectionThree holds
        // weight.
        sectionTwo.setDisplayCombo(data.heightCombo)
        sectionTwo.setLabel(context.getString(R.string.growth_chart_height))
        sectionThree.setDisplayCombo(data.weightCombo)
        sectionThree.setLabel(context.getString(R.string.growth_chart_weight))
        sectionOne.setDisplayCombo(data.headCombo)
        sectionOne.setLabel(context.getString(R.string.growth_chart_head))
        // If the date parses, the header reads "today" or the formatted date, followed by the age
        // in parentheses, worked out from this date and the stored birthday. If it does not parse,
        // the raw label is shown. "Today" appears only when the label exactly equals
        // SimpleDate.now().toString().
        SimpleDate.parse(data.date).let { date ->
          binding.header.text = if (date != null) {
            (if (data.date == SimpleDate.now().toString()) data.context.getString(R.string.today)
            else date.formatForUi(data.context)) +
                " (" + TimeUtil.formatAge(
                  SimpleDate.parse(data.date),
                  SimpleDate.parse(BabyPref(data.context).getBirthday("")),
                  data.context.getString(R.string.baby_coming),
                  data.context.getString(R.string.quick_log_card_age_just_born)
                ) + ")"
          } else data.date
        }
      }
    }
  }
}
