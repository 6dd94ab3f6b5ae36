/*
 * Shows the home timeline as a list of cards, driven by a TMLViewModel shared across the whole
 * activity. The view model's filter LiveData sets the filter button's title and click handler.
 * Picking a filter in the popup writes back to that LiveData, and the filter's type ordinal is
 * saved and restored with instance state. A scroll listener keeps the date header and the global
 * red-dot flag current. When scrolling stops, it starts ad animations, asks for more items near
 * the end and recomputes card highlights. Timeline updates are applied once the fragment is
 * resumed, either through a DiffUtil pass or by scrolling to the view model's highlighted item.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.ui.homeredesign.isNightMode
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.PopupDismissHandler
import app.dashboard.TmlCardListUpdater
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.TimeLineTabFragmentBinding
import com.weldetra.android.baby.ui.ads.BaseAdView
import com.weldetra.android.baby.ui.homeredesign.isDarkMode
import com.weldetra.android.baby.ui.homeredesign.isNightMode
import com.weldetra.android.baby.ui.newhome.HomeTabViewModel
import com.weldetra.android.baby.ui.newhome.NewHomeActivity
import com.weldetra.android.baby.ui.newhome.TutorialController
import com.weldetra.android.baby.ui.newhome.dialog.ChangeFilterPopup
import com.weldetra.android.baby.ui.newhome.timeline.TMLViewModel
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCard
import com.weldetra.android.baby.ui.widget.DividerItemDecoration
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.android.material.color.MaterialColors
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import timber.log.Timber

class TMLFragment : BaseFragment() {
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory

  @Inject
  lateinit var tutorialController: TutorialController
  /**
   * Non-null only between onCreateView and onDestroyView; every `binding!!` below relies on
   * running inside that window.
   */
  var binding: TimeLineTabFragmentBinding? = null
  lateinit var adapter: TMLCardAdapter
  lateinit var layoutManager: LinearLayoutManager
  /**
   * Scoped to the activity, so the filter and timeline survive this fragment's recreation; first
   * access needs viewModelFactory, which onAttach injects.
   */
  val viewModel by lazy {
    ViewModelProvider(requireActivity(), viewModelFactory).get(TMLViewModel::class.java)
  }

  override fun onAttach(context: Context) {
    // Injects before super.onAttach so the lateinit fields are set before any later callback reads
    // them.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Bundle.getInt returns 0 for a missing key, and a saved ordinal with no matching filter makes
    // firstOrNull post null, which the filter observer ignores.
    savedInstanceState?.let {
      val typeIndex = it.getInt("filter_type")
      val filter = TMLFilter.ALL_FILTERS.firstOrNull { it.type.ordinal == typeIndex }
      viewModel.filterLiveData.value = filter
    }

  }

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    binding = TimeLineTabFragmentBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Releases the binding so the destroyed view hierarchy is not held by the fragment.
    binding = null
  }

  override fun onPause() {
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    Blaster.logEvent("page_impression_home_feeds", null)
    // Runs on every resume, so cards showing elapsed time are refreshed after the app returns to
    // the foreground.
    viewModel.refreshDailyLogCardsTimeDistance()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Nothing is written when no filter is set; onCreate then reads the default 0.
    viewModel.filterLiveData.value?.let {
      outState.putInt("filter_type", it.type.ordinal)
    }
    super.onSaveInstanceState(outState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Runs on every filter change, each time replacing the click listener, which captures the
    // current filter `it` for the popup.
    viewModel.filterLiveData.observe(viewLifecycleOwner, Observer { filter ->
      filter?.let {
        binding!!.btnFilter.setText(it.titleRes)
        val resources = resources
        // The tint is applied only in night mode; in day mode the button keeps its layout
        // background.
        if (isNightMode(resources)) {
          binding!!.btnFilter.backgroundTintList =
            ColorStateList.valueOf(
              MaterialColors.getColor(binding!!.btnFilter.context, R.attr.colorSecondary, -1)
            )
        }

        binding!!.btnFilter.setOnClickListener(object : OnSingleClickListener() {
          override fun onSingleClick(v: View) {
            Blaster.logEvent("button_click_timeline_filter", null)

            val activity = activity ?: return
            if (activity.isFinishing) {
              return
            }
            val popup = ChangeFilterPopup(object : ChangeFilterPopup
            .FilterSelectedListener {
              override fun onFilterSelected(filter: TMLFilter) {
                Blaster.logWithParams(
                  "button_click_timeline_filter_item", "index",
                  filter.type.ordinal.toString()
                )
                // Posting the filter re-runs this observer, which sets the title and listener
                // again.
                viewModel.filterLiveData.value = filter
                binding!!.btnFilter.text = resources.getString(filter.titleRes)
              }
            }, it)
            popup.setOnDismissListener(PopupDismissHandler(this@TMLFragment, 0))

            val adapter = popup.FilterListAdapter(activity)
            val babyListDialog = View.inflate(activity, R.layout.home_switch_baby_dialog, null)
            val binding = babyListDialog.findViewById<RecyclerView>(R.id.babyList)
            binding.layoutManager = LinearLayoutManager(activity)
            binding.adapter = adapter
            // The ARGB literals are Long values; toInt keeps their 32 bits as a color int.
            val color = if (activity.isDarkMode()) 0xFF3A3A3D else 0xFFE0E0E0
            binding.addItemDecoration(DividerItemDecoration(color.toInt()))
            popup.width = PixelUtils.dpToPx(activity.resources, 170).toInt()
            popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popup.contentView = babyListDialog
            popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            popup.isOutsideTouchable = true
            popup.isFocusable = true
            popup.elevation = 20f

            val location = IntArray(2) { 0 }
            this@TMLFragment.binding!!.btnFilter.getLocationInWindow(location)

            // With Gravity.END or TOP, xOff is measured from the right edge and y from the top, so
            // the popup sits 30dp below the button's window top. With a 2x density and the button
            // at y=200px, the popup top lands at 260px.
            val yOff = PixelUtils.dpToPx(resources, 30).toInt()
            val xOff = PixelUtils.dpToPx(resources, 16).toInt()

            popup.showAtLocation(
              this@TMLFragment.binding!!.btnFilter, Gravity.END or Gravity.TOP, xOff,
              location[1] + yOff
            )

            // Swaps the button's end drawable to an up arrow while the popup is shown.
            val arrowUpIcon = ContextCompat.getDrawable(
              requireContext(), R.drawable.ic_arrow_drop_up_white_24dp
            )
            this@TMLFragment.binding!!.btnFilter
                .setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    arrowUpIcon,
                    null
                )
            Blaster.logEvent("page_impression_popup_select_filter", null)
          }
        })
      }
    })
    val context = requireActivity()
    adapter = TMLCardAdapter(
        context,
        binding!!.recycleView
    )
    layoutManager = LinearLayoutManager(activity)
    binding!!.recycleView.adapter = adapter
    binding!!.recycleView.layoutManager = layoutManager
    binding!!.recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        Timber.d("onScrolled")
        // The header date comes from the first item at or after the first visible position whose
        // ts is positive. For example, if pos is 3, items 3 and 4 have ts 0 and item 5 is stamped,
        // item 5 supplies the date. An empty list gives pos -1, so the date stays null.
        val pos = layoutManager.findFirstVisibleItemPosition()
        val items = adapter.items
        var date: SimpleDate? = null
        Timber.d("onScrolled 1")
        if (pos in 0 until items.size) {
          val item = items.subList(pos, items.size).filter { it.ts > 0 }
          if (item.isNotEmpty()) {
            date = item[0].toSimpleDate
          }
        }
        val today = SimpleDate.now()
        val text = when {
          date == today -> getString(R.string.today)

          // A date in the current year shows its month value; other years, or no date, fall
          // through to the literal title.
          date != null && date.year == today.year -> date.month.toString()

          else -> "Timeline"
        }
        binding!!.textViewTime.text = text
        val firstCompletelyVisibleItemPosition =
          layoutManager.findFirstCompletelyVisibleItemPosition()
        Timber.d("onScrolled 3 $firstCompletelyVisibleItemPosition")
        // The result is true only when the top card is not fully visible; a result of -1 (no fully
        // visible child) also counts as false.
        val shouldShowRedDotWhenBackToTop = firstCompletelyVisibleItemPosition > 0

        // Writes only on a change, then clears globalBackToTop one second later.
        if (HomeTabViewModel.globalRedDot.value != shouldShowRedDotWhenBackToTop) {
          HomeTabViewModel.globalRedDot.value = shouldShowRedDotWhenBackToTop
          binding!!.recycleView.postDelayed(
              { HomeTabViewModel.globalBackToTop.value = false }, 1000
          )
        }
        Timber.d("onScrolled 4 $shouldShowRedDotWhenBackToTop")
        Timber.d(">>>>>>>>>>>")
      }

      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        Timber.d("onScrollStateChanged")
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          Timber.d("onScrollStateChanged SCROLL_STATE_IDLE")
          // childCount counts the attached child views, not all the adapter's items.
          val childCount = layoutManager.childCount
          for (i in 0 until childCount) {
            val childView = layoutManager.getChildAt(i)

            if (childView is BaseAdView) {
              childView.adsActionAnimationController?.startAdAnimationIfNeed()
            }
          }
          Timber.d("onScrollStateChanged SCROLL_STATE_IDLE 1")

          val items = adapter.items
          val totalCount = layoutManager.itemCount
          val lastVisiblePos = layoutManager.findLastVisibleItemPosition()
          if (items.isNotEmpty() && lastVisiblePos >= 0 && lastVisiblePos < items.size) {
            // Loads more once the last visible index reaches totalCount - 10. With 30 items, it
            // triggers at index 20 (30 <= 30) but not at 19.
            if (totalCount <= lastVisiblePos + 10) {
              Timber.d("onScrollStateChanged SCROLL_STATE_IDLE loadMore")
              viewModel.loadMore()
            }
          }
          Timber.d("onScrollStateChanged SCROLL_STATE_IDLE 2")

          val headIndex = layoutManager.findFirstVisibleItemPosition()
          val tailIndex = layoutManager.findLastVisibleItemPosition()
          // Highlights are recomputed only when scrolling settles, not on every scrolled frame.
          updateCardVisibility(this@TMLFragment, headIndex, tailIndex)
        }
      }
    })
    viewModel.timelineObservable.observe(viewLifecycleOwner, Observer { (_, list) ->
      binding!!.textViewTime.visibility = View.VISIBLE
      binding!!.btnFilter.visibility = View.VISIBLE
      // This is an equality check, so an equal list re-emitted skips the update entirely.
      if (list != adapter.items) {
        Timber.d("observer list change")
        list.forEach {
          Timber.d(it.toString())
        }

        // Deferred until resumed, so a list arriving while paused is applied on return.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
          val newItem = viewModel.highlightedItem
          Timber.d("onListUpdated newItem:$newItem")
          val pos = list.indexOf(newItem)
          Timber.d("onListUpdated pos:$pos size:${list.size}")
          Timber.d("onListUpdated backToTop:${HomeTabViewModel.globalRedDot.value}")
          Timber.d("onListUpdated firstCompleteVisible:${layoutManager.findFirstCompletelyVisibleItemPosition()}")

          when {
            // With no target in the list, items are swapped in before dispatching the diff, so
            // rebinds read the new list.
            newItem == null || pos < 0 || pos >= list.size -> {
              Timber.d("onListUpdated update, no target")
              val diffCallback = TMLDiffCallBack(adapter.items, list)
              val diffResult = DiffUtil.calculateDiff(diffCallback)
              adapter.items = list
              diffResult.dispatchUpdatesTo(adapter)
              tutorialController.onTmlItemsChanged(list)
            }
            else -> {
              // Scrolls one above the target so the previous card stays visible; for a target at
              // 0, it clamps to 0. The list itself is applied after the next layout pass.
              layoutManager.scrollToPositionWithOffset(Math.max(0, pos - 1), 0)
              Timber.d("onListUpdated scrollTo:$pos")
              binding!!.recycleView.post(TmlCardListUpdater(this@TMLFragment, list))
            }
          }
          // Cleared on both branches, so a highlighted item steers only one update.
          viewModel.highlightedItem = null
        }
      }
    })
  }

  companion object {
    // Highlights the visible cards that sit above the bottom navigation bar.
    fun updateCardVisibility(
      fragment: TMLFragment,
      headIndex: Int,
      tailIndex: Int
    ) {
      if (fragment.isVisible) {
        // Without a context, the height is 0 and the lower bound goes negative, so every card is
        // marked not highlighted.
        val screenHeight = fragment.context?.resources?.displayMetrics?.heightPixels ?: 0
        // Requires the host to be NewHomeActivity; any other host makes this cast throw.
        val heightThreshold = (fragment.activity as NewHomeActivity)
            .binding
            .bottomNavigation.height
        // The grandparent's top offsets the card coordinates, which are relative to the
        // RecyclerView; without a grandparent, nothing is updated.
        val topInset = fragment.binding!!.recycleView.parent?.parent?.let {
          (it as View).top
        } ?: return
        // With a single visible card, equal indices, or -1 positions, this skips the loop.
        if (headIndex < tailIndex) {
          for (index in headIndex..tailIndex) {
            val child = fragment.layoutManager.findViewByPosition(index)
            child?.let { childView ->
              val lowerBound = screenHeight - heightThreshold
              // Example: a screen of 2000, a bar of 150 and an inset of 100 give a bound of 1850.
              // A card spanning 1500–1900 with height 400 gives 1600 < 1850 and 1800 < 1850, and
              // 1900 > 200, so it is visible: its upper half sits above the bar and more than half
              // of it lies below the list top.
              val visible = childView.top + topInset < lowerBound &&
                  childView.bottom + topInset - childView.height / 2 < lowerBound &&
                  childView.bottom > childView.height / 2
              (childView as? TMLCard)?.onHighlightChanged(visible)
            }
          }
        }
      }
    }
  }
}
