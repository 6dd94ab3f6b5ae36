/*
 * Shows a bottom sheet whose list is filled from the view model's timeline items, with the current
 * baby observed alongside. Injection happens in onAttach, and onViewCreated builds the view model
 * from the injected factory. It then observes both LiveData sources with the view lifecycle.
 * Clicks and scrolling are handled by separate listener classes given this fragment.
 */
package com.weldetra.android.baby.ui.forecast

import android.app.Dialog
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.forecast.ui.BottomSheetShowListener
import app.forecast.ui.TimelineClickListener
import app.forecast.ui.TimelineScrollListener
import app.ui.callbacks.LiveDataObserver
import app.ui.callbacks.ScreenDataObserver
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.weldetra.android.baby.databinding.FragmentForecastTimelineBinding
import com.weldetra.android.baby.di.ViewModelFactory
import com.weldetra.android.baby.storage.db.TimeLineItem
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

/**
 * Bottom sheet listing the current baby's feeds (dataType 0) or sleeps (any other value), newest
 * first.
 */
class ForecastTimelineFragment : BottomSheetDialogFragment() {

  @Inject lateinit var viewModelFactory: ViewModelFactory
  @Inject lateinit var babyInfoDataManager: BabyInfoDataManager
  lateinit var viewModel: ForecastTimelineViewModel
  /**
   * Set in onCreateView and cleared in onDestroyView; the !! in onViewCreated relies on that
   * order.
   */
  var binding: FragmentForecastTimelineBinding? = null
  /**
   * Lazy because requireContext throws before the fragment is attached; the first read is in
   * onViewCreated.
   */
  val layoutManager by lazy { LinearLayoutManager(requireContext()) }
  val timelineAdapter = TimelineAdapter()
  /**
   * Read from the arguments on every access, so a fragment not made by newInstance throws here.
   */
  val dataType: Int
    get() = requireArguments().getInt(DATA_TYPE)
  /** Summed scroll offset, kept by TimelineScrollListener. */
  var scrollState = 0
  var petName = ""
  var petBirth = 0L

  override fun onAttach(context: android.content.Context) {
    // dagger.android asks for injection before super.onAttach; the lateinit fields are unusable
    // until this runs.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
    super.onCreateDialog(savedInstanceState).apply { setOnShowListener(BottomSheetShowListener(0)) }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val binding = FragmentForecastTimelineBinding.inflate(inflater, container, false)
    this.binding = binding
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Scoped to this fragment, so the view model outlives view recreation and rotation.
    viewModel = ViewModelProvider(this, viewModelFactory).get(ForecastTimelineViewModel::class.java)
    binding!!.run {
      recyclerView.layoutManager = layoutManager
      recyclerView.adapter = timelineAdapter
      recyclerView.setOnScrollChangeListener(TimelineScrollListener(this@ForecastTimelineFragment, view))
      close.setOnClickListener(TimelineClickListener(this@ForecastTimelineFragment, 0))
      fab.setOnClickListener(TimelineClickListener(this@ForecastTimelineFragment, 1))
      // viewLifecycleOwner stops delivery at onDestroyView, so no update reaches the binding after
      // it is nulled.
      viewModel.timelineItems.observe(viewLifecycleOwner, ScreenDataObserver(this@ForecastTimelineFragment, recyclerView, 1))
    }
    babyInfoDataManager.currentBabyView.observe(viewLifecycleOwner, LiveDataObserver(this, 3))
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  /** One line per log: its start date and time. */
  class TimelineAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Nothing here notifies the adapter, so whoever changes this list must notify it for rows to
     * redraw.
     */
    val items = mutableListOf<TimeLineItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      (holder.itemView as TextView).text = DateUtils.formatDateTime(holder.itemView.context,
        items[position].time * 1000, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
    }

    override fun getItemCount() = items.size
  }

  companion object {
    private const val DATA_TYPE = "data_type"

    /**
     * Arguments are restored when the system recreates the fragment, so dataType survives that
     * too.
     */
    fun newInstance(dataType: Int) = ForecastTimelineFragment().apply {
      arguments = Bundle().apply { putInt(DATA_TYPE, dataType) }
    }
  }
}
