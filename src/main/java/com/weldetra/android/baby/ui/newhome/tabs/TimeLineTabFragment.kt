/*
 * Shows the timeline tab as a RecyclerView of cards, using a TimeLineTabViewModel that is scoped
 * to the activity. onViewCreated wires the list, its scroll listener and the LiveData observers.
 * Scrolling updates a year header, calls loadMore as the end gets close and publishes a
 * scrolled-past flag. A filter picked in the popup is posted on the Train bus, and the current
 * filter is saved and restored by its enum ordinal. Ad cards receive the list reference and their
 * scroll and detach signals through the extension functions at the bottom.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.baby.event.TimelineFilterChangedEvent
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.ui.ads.BaseAdView
import com.weldetra.android.baby.ui.ads.BaseCardAdsViewHolder
import com.weldetra.android.baby.ui.newhome.HomeTabViewModel
import com.weldetra.android.baby.ui.newhome.cards.BaseCard.BaseCardViewHolder
import com.weldetra.android.baby.ui.newhome.cards.BaseCard.CardItem
import com.weldetra.android.baby.ui.newhome.cards.BaseCard.DiffCallBack
import com.weldetra.android.baby.ui.newhome.cards.BaseCardAdapter
import com.weldetra.android.baby.ui.newhome.cards.CardType
import com.weldetra.android.baby.ui.newhome.cards.DailyLogCard
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.ui.newhome.dialog.ChangeFilterPopup
import com.weldetra.android.baby.ui.widget.DividerItemDecoration
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.baby.ui.ads.BaseAdView as AdView
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster
import dagger.android.support.AndroidSupportInjection
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.android.synthetic.main.home_switch_baby_dialog.view.*
import kotlinx.android.synthetic.main.time_line_tab_fragment.*
import timber.log.Timber

class TimeLineTabFragment : Fragment() {
  /**
   * Used twice. loadMore runs once the total count is at most the last visible position plus 10
   * (50 items, last visible 40 gives 50 <= 50). The scrolled-past flag turns true once the first
   * visible position exceeds 10.
   */
  val loadMoreThreshold = 10

  /**
   * Written in onPause and read in onResume. A value of 0 means the list was at the top when the
   * fragment paused.
   */
  var firstVisiblePosition = 0

  /**
   * Assigned in onViewCreated, so onPause and onResume depend on the view having been created
   * first.
   */
  lateinit var layoutManager: LinearLayoutManager
  lateinit var localPrefs: LocalPrefs

  lateinit var adapter: CardAdapter
  @Inject lateinit var babyInfoDataManager: BabyInfoDataManager
  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

  /**
   * Scoped to the activity, so it outlives this fragment's recreation. It needs viewModelFactory
   * to be injected before first use, which happens in onAttach.
   */
  val viewModel by lazy {
    ViewModelProvider(requireActivity(), viewModelFactory).get(TimeLineTabViewModel::class.java)
  }

  /**
   * Set on btnFilter while the filter popup is open.
   */
  val arrowUpDrawable by lazy {
    ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_drop_up_white_24dp)
  }

  val arrowDownDrawable by lazy {
    ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_drop_down_blue_24dp)
  }

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so the injected fields are ready before any later
    // callback.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
    localPrefs = LocalPrefs(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Looks up the filter whose type ordinal was saved in onSaveInstanceState. If no filter
    // matches, find returns null and null is stored.
    if (savedInstanceState != null) {
      val filterType =
        savedInstanceState.getInt("filter_type")
      viewModel.filterLiveData.value = TimeLineFilter.filters.find { it.type.ordinal == filterType }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.time_line_tab_fragment, container, false)
  }

  override fun onPause() {
    super.onPause()
    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
  }

  override fun onResume() {
    super.onResume()
    Blaster.logEvent("page_impression_home_feeds", null)

    // The list was at the top when paused but is now scrolled down. The code stops any fling and
    // posts the scroll so that it runs after the pending layout.
    if (layoutManager.findFirstVisibleItemPosition() > 0
      && firstVisiblePosition == 0
    ) {
      dailyList.stopScroll()
      dailyList.post(ScrollToTopRunnable(this))
    }

    // Recompute the daily log time distance when the card is older than a minute
    val model = viewModel
    val currentTimeMillis = System.currentTimeMillis()
    val dailyLogItem = model.allCards.value?.firstOrNull { it.data is DailyLogCard.DailyLogCardData }
    // With no daily log card, updateTime falls back to now and the check fails. With updateTime
    // 1000 and now 70000, 61000 < 70000, so the refresh runs.
    if ((dailyLogItem?.updateTime ?: currentTimeMillis) + 60000L < currentTimeMillis) {
      Timber.d("refreshDailyLogCardsTimeDistance reCompose")
      model.allCards.value?.let { items ->
        model.allCards.value = items.map { item ->
          val data = item.data
          if (data is DailyLogCard.DailyLogCardData && data.cardData.isNotEmpty()) {
            data.timeDistance = model.cardMaker.formatTimeAgo(data.cardData[0].time)
            // The data is changed in place. The item is rebuilt with the current time as
            // updateTime, so the next one-minute check counts from this refresh.
            CardItem(
              item.id, item.babyId, item.title, item.type, item.data,
              System.currentTimeMillis(), item.extra, item.date, item.year
            )
          } else {
            item
          }
        }
      }
      model.allCards.recompose()
    } else {
      Timber.d("refreshDailyLogCardsTimeDistance give up, no need")
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Nothing is saved when no filter is set. Bundle.getInt then returns 0 in onCreate, which
    // selects the filter whose type ordinal is 0.
    viewModel.filterLiveData.value?.let {
      outState.putInt(
        "filter_type",
        it.type.ordinal
      )
    }
    super.onSaveInstanceState(outState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The observers are bound to viewLifecycleOwner, so they are removed when this view is
    // destroyed and added again on the next onViewCreated.
    viewModel.filterLiveData.observe(viewLifecycleOwner, FilterChangeObserver(this))
    layoutManager = LinearLayoutManager(activity)
    dailyList.layoutManager = layoutManager
    adapter = CardAdapter(requireActivity(), dailyList)
    dailyList.adapter = adapter
    addMyBabyButton.setOnClickListener(AddBabyClickListener(this))

    // Taken once per view creation. The header compares each card's date against this value.
    val todayDate = SimpleDate.today()

    dailyList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int
      ) {
        super.onScrollStateChanged(recyclerView, newState)
        // Once scrolling stops, each attached child that is an ad view gets the idle signal.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          for (i in 0 until layoutManager.childCount) {
            val view = layoutManager.getChildAt(i)
            if (view is BaseAdView) {
              view.onScrollIdle()
            }
          }
        }
      }

      override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
      ) {
        super.onScrolled(recyclerView, dx, dy)

        val totalItemCount = layoutManager.itemCount
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        val firstVisibility = layoutManager.findFirstVisibleItemPosition()
        val cards = adapter.cardItems
        // findFirstVisibleItemPosition can return -1 on an empty list, so the index is checked
        // before reading cardItems.
        val card =
          if (firstVisibility in cards.indices) adapter.cardItems[firstVisibility] else null

        card?.let {
          // An ad card at the top leaves the year header showing its previous text.
          if (it.type != CardType.HOME_ADS) {
            if (it.date != todayDate) {
              hoveredYearTextView.text = it.year.toString()
            } else {
              hoveredYearTextView.text = getString(R.string.today)
            }
          }
        }

        // At position 0 the header is tinted transparent and the year is hidden. Past it, the tint
        // is cleared and the year is shown.
        val visibleCardNeedsWhiteHeader = firstVisibility > 0
        if (visibleCardNeedsWhiteHeader) {
          containerHeader.backgroundTintList = null
          hoveredYearTextView.visibility = View.VISIBLE
        } else {
          containerHeader.backgroundTintList = ContextCompat.getColorStateList(
            requireContext(),
            android.R.color.transparent
          )
          hoveredYearTextView.visibility = View.GONE
        }

        // This runs on every scroll callback while the condition holds, so loadMore can be called
        // many times in a row.
        if (totalItemCount <= lastVisiblePosition + loadMoreThreshold) {

          // load more items
          viewModel.loadMore()

        }

        // only notify observers when the value changes
        val scrolledPastThreshold = firstVisibility > loadMoreThreshold
        val scrolledLiveData = HomeTabViewModel.scrolledPastThreshold
        val currentValue = scrolledLiveData.value
        if (currentValue == null || currentValue != scrolledPastThreshold) {
          scrolledLiveData.value = scrolledPastThreshold
        }
      }
    })

    babyInfoDataManager.currentBabyView.observe(viewLifecycleOwner, BabyInfoObserver(this))
    viewModel.visibleCards
      .observe(viewLifecycleOwner, TimelineObserver(this))
    babyInfoDataManager.babyAndRelationsView.observe(viewLifecycleOwner, HeaderUpdateObserver(this))

  }

  /**
   * Keeps only a weak reference to the list and hands it to ad views, so the adapter does not hold
   * the RecyclerView alive.
   */
  class CardAdapter(context: Context, recyclerView: RecyclerView) : BaseCardAdapter(context) {
    val recyclerViewRef = WeakReference(recyclerView)

    override fun onBindViewHolder(holder: BaseCardViewHolder, position: Int) {
      if (holder is BaseCardAdsViewHolder) {
        // The ad view receives the list and its position before the card is bound.
        holder.adView.attachToList(recyclerViewRef, position)
      }
      holder.bind(cardItems[position], context)
    }

    override fun updateData(newData: List<CardItem>) {
      // The diff is computed against the old list before it is replaced. Updates are dispatched
      // after the assignment, so notifications read the new list.
      val diff = DiffUtil.calculateDiff(DiffCallBack(this.cardItems, newData))
      this.cardItems = newData
      diff.dispatchUpdatesTo(this)
    }

    override fun onViewDetachedFromWindow(holder: BaseCardViewHolder) {
      super.onViewDetachedFromWindow(holder)
      if (holder is BaseCardAdsViewHolder) {
        // Stops the ad animation when the card leaves the window.
        holder.adView.onViewDetached()
      }
    }
  }

  /**
   * Builds a filter popup and shows it anchored near btnFilter, with the current filter passed in
   * as a TMLFilter.
   */
  class FilterClickListener(
    val fragment: TimeLineTabFragment,
    val filter: TimeLineFilter
  ) :
    OnSingleClickListener() {
    override fun onSingleClick(v: View?) {
      Blaster.logEvent("button_click_timeline_filter", null)

      val activity = fragment.activity
      // Nothing is shown if the fragment is detached or its activity is finishing.
      if (activity == null || activity.isFinishing) {
        return
      }

      val clickedView = fragment.btnFilter

      val popup = ChangeFilterPopup(
        PopupFilterListener(
          fragment
        ), filter.toTMLFilter()
      )

      popup.setOnDismissListener(FilterPopupDismissListener(fragment))

      val filterListAdapter = popup.FilterListAdapter(activity)

      // The popup reuses the baby-switch dialog layout, and its babyList RecyclerView holds the
      // filter items.
      val rootView = View.inflate(activity, R.layout.home_switch_baby_dialog, null)
      val listView = rootView.babyList
      listView.layoutManager = LinearLayoutManager(activity)
      listView.adapter = filterListAdapter
      listView.addItemDecoration(
        DividerItemDecoration(
          -2039584
        )
      )

      with(popup) {
        width = PixelUtils.dpToPx(activity.resources, 170).toInt()
        height = WindowManager.LayoutParams.WRAP_CONTENT
        contentView = rootView
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
        isFocusable = true
        this.elevation = 20f
      }

      // The y offset is the button's window y plus 30dp. On a 2x screen with the button at y
      // 200px, that gives 260px. The x offset is 16dp from the end edge because of Gravity.END.
      val buttonCoordinateInWindow = IntArray(2)
      clickedView.getLocationInWindow(buttonCoordinateInWindow)
      var yOffset = 0
      yOffset += buttonCoordinateInWindow[1] + PixelUtils.dpToPx(fragment.resources, 30)
        .toInt()
      val xOffset = PixelUtils.dpToPx(fragment.resources, 16).toInt()

      popup.showAtLocation(
        fragment.btnFilter,
        Gravity.TOP or Gravity.END, xOffset, yOffset
      )
      fragment.btnFilter.setCompoundDrawablesWithIntrinsicBounds(null, null, fragment.arrowUpDrawable, null)
      Blaster.logEvent("page_impression_popup_select_filter", null)
    }

  }

  class PopupFilterListener(val fragment: TimeLineTabFragment) :
    ChangeFilterPopup.FilterSelectedListener {
    /**
     * Posts the chosen filter as an event instead of writing it to the view model, then sets the
     * button text to the filter's title.
     */
    override fun onFilterSelected(filter: TMLFilter) {
      Blaster.logEventWithParam(
        "button_click_timeline_filter_item",
        "index",
        filter.type.ordinal.toString()
      )
      Train.getInstance()
        .bus
        .post(TimelineFilterChangedEvent(filter.toTimeLineFilter()))
      fragment.btnFilter.text = fragment.resources.getString(filter.titleRes)
    }
  }

  companion object {
    const val DEFAULT_INDEX = 0
  }
}

// What the list tells its ad cards: scrolling stopped, the card's place, the card left the window.
private fun AdView.onScrollIdle() {
  // Does nothing when the ad view has no animation controller.
  adsActionAnimationController?.startAdAnimationIfNeed()
}

/**
 * Stores the weak reference and position on the ad view, replacing any earlier values each time it
 * is bound.
 */
private fun AdView.attachToList(recyclerViewRef: WeakReference<RecyclerView>, position: Int) {
  this.recyclerViewRef = recyclerViewRef
  this.position = position
}

private fun AdView.onViewDetached() {
  adsActionAnimationController?.stop()
}
