/*
 * Shows a multi-day pattern chart as a reversed horizontal list of day columns. Each DayView calls
 * back into this fragment to paint feeds, sleep, diapers, solids and pumping at heights
 * proportional to seconds since midnight. A header list is kept in step with the columns by a
 * shared scroll listener. Day data comes from an LRU cache filtered by typeFilter, so any filter
 * or data change must evict the cache and rebind the adapters. Tapping a day or an item sets one
 * of two exclusive selections, redraws the columns and fills the AlertCard with totals or item
 * details. The DST offsets computed in onCreate move the now indicator and place a dismissible
 * tip.
 */
package com.weldetra.android.baby.ui.chart

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.collection.LruCache
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weldetra.android.baby.R
import com.weldetra.android.baby.base.getColorCompat
import com.weldetra.android.baby.data.BabyLogType
import com.weldetra.android.baby.data.Reaction
import com.weldetra.android.baby.data.SimpleDate
import com.weldetra.android.baby.databinding.ChartDailyLogSummaryBinding
import com.weldetra.android.baby.databinding.SummaryChartSolidsContentBinding
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.MemoryConfig
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.db.BabyFeedDataView
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.sync.Puller
import com.weldetra.android.baby.ui.dailyLog.DiaperLogActivity
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity
import com.weldetra.android.baby.ui.dailyLog.FilterChangedEvent
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedViewModel
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory
import com.weldetra.android.baby.ui.newhome.AddLogMenuActivity
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.baby.ui.report.ReportOptionActivity
import com.weldetra.android.baby.ui.widget.SummaryChartFilter
import com.weldetra.android.baby.util.NumberUtil
import com.weldetra.android.baby.util.TimeUtil
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.log.Blaster
import com.google.common.base.Preconditions
import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.EnumMap
import java.util.GregorianCalendar
import java.util.Locale

import n.c.a.a.i.c0.j
import n.c.a.a.i.c0.k
import n.c.a.a.i.c0.l_2
import n.c.a.a.i.c0.m_2
import n.c.a.a.i.c0.n_2
import n.c.a.a.i.c0.o
import n.c.a.a.i.c0.p
import n.c.a.a.i.c0.q
import n.c.a.a.i.c0.r
import n.c.a.a.i.c0.u

import org.joda.time.DateTimeZone

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

/**
 * Every DayView created by DetailAdapter gets this fragment as both its drawer and its click
 * listener. All drawing therefore reads the shared paints, drawables and selection fields set up
 * in onCreate and onViewCreated.
 */
class SummaryChart : BaseFragment(), DayView.Drawer, DayView.OnClickListener {

  companion object {
    /**
     * Serves both as the default when reading the "pref.summary" preference and as the "no layout"
     * marker for layoutRes in onLogClick and onFeedClick.
     */
    const val DEFAULT_VALUE = 0
  }

  lateinit var contentScrollView: NestedScrollView
  lateinit var nowIndicator: View
  lateinit var daysList: RecyclerView
  lateinit var headerList: RecyclerView
  lateinit var backToTodayButton: TextView
  lateinit var sortByLabel: TextView
  lateinit var dstIndicator: TextView
  lateinit var dstTipContainer: View
  /**
   * Per-type visibility for the cache filter; a missing or false entry hides that type. It is
   * created empty in onCreate and filled by setupAdapters.
   */
  lateinit var typeFilter: EnumMap<BabyLogType, Boolean>
  lateinit var alertCard: AlertCard
  lateinit var filterLayout: SummaryChartFilter

  // selected log id, date
  var selectedDate: SimpleDate? = null
  /**
   * At most one of selectedDate and selectedItemId is non-null, because toggleItemSelection clears
   * the date and onDateClick clears the item.
   */
  var selectedItemId: String? = null

  var dayLoader: DayView.Loader = q(this)

  // start of today, used for the DST offsets
  val today: SimpleDate = SimpleDate.today()

  /**
   * The list the user is currently dragging or flinging. Only its scroll deltas are copied to the
   * other list, so the copied scroll does not echo back.
   */
  var scrollingList: RecyclerView? = null

  /**
   * Set when a filter change arrives while the fragment is hidden, so the empty-filter toast waits
   * until setUserVisibleHint(true).
   */
  var refreshOnVisible = false
  /**
   * True when the "keyTypes" argument fixed the types. This keeps the back-to-today button visible
   * even on today's column.
   */
  var filteredByKeyTypes = false
  var inHome = false
  /**
   * Vertical position to centre on, as a fraction of the column height. A negative value means
   * unset, and the first layout then derives it from currentSeconds.
   */
  var scrollRatio = -1f
  /**
   * Position of "now" in seconds on the 24-hour grid, already corrected for DST by
   * scrollToCurrentTime.
   */
  var currentSeconds = 0L

  /**
   * Despite the name, onCreate stores the epoch second of the next time-zone transition after
   * today's midnight here, not midnight itself.
   */
  var todayStartSeconds = 0L
  /**
   * Positive (e.g. 3600) when today is shorter than 24 hours, negative when it is longer, and zero
   * on a normal day.
   */
  var dstOffset = 0L // in seconds
  /**
   * Only set when dstOffset is negative. It lies half the repeated span before the transition: for
   * -3600 it is the transition minus 1800 seconds.
   */
  var dstMidpoint = 0L

  lateinit var userPref: LocalUserPref
  lateinit var babyReader: BabyReader
  lateinit var memoryConfig: MemoryConfig
  lateinit var babyInfoManager: BabyInfoDataManager
  lateinit var localClient: LocalClient
  lateinit var localPrefs: LocalPrefs
  lateinit var appContext: Context
  lateinit var solidMenuFactory: SolidMenuFactory

  /**
   * Runs the empty-filter check that onEventMainThread(FilterChangedEvent) deferred while this
   * page was not visible.
   */
  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    super.setUserVisibleHint(isVisibleToUser)
    if (isVisibleToUser and refreshOnVisible) {
      checkFilterEmpty()
      refreshOnVisible = false
    }
  }

  override fun onAttach(context: Context) {
    dagger.android.support.AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  /**
   * A successful pull or a local log change drops the cached days and the selection and redraws
   * everything.
   */
  fun onEventMainThread(event: Puller.PullSuccessEvent) {
    resetAndReload()
  }

  fun onEventMainThread(event: LogChangedEvent) {
    resetAndReload()
  }

  /**
   * Saves the viewport centre as a fraction of column height before a scale change, so the
   * re-layout triggered through scrollToCurrentTime scrolls back to the same spot. For example,
   * scrollY 600, height 800 and daysList height 2000 give 0.5.
   */
  fun onEvent(event: ChartFrame.BeforeScale) {
    scrollRatio = (contentScrollView.scrollY + contentScrollView.height / 2f) / daysList.height
    scrollToCurrentTime()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)

    val arguments = this.arguments
    if (arguments != null) {
      inHome = arguments.getBoolean("keyInHome")
    }

    // Today's length is the gap between consecutive midnights. A 23-hour day (82800 s) gives
    // dstOffset 86400 - 82800 = 3600, and a 25-hour day gives -3600.
    val todayStartSeconds = today.startSeconds()
    dstOffset = 86400 - (today.addDays(1).startSeconds() - todayStartSeconds)
    this.todayStartSeconds = DateTimeZone.forTimeZone(today.toCalendar().timeZone).nextTransition(todayStartSeconds * 1000) / 1000L
    if (dstOffset < 0) {
      // With dstOffset -3600 and the transition at T this gives 1800 + T - 3600 = T - 1800.
      dstMidpoint = Math.abs(dstOffset) / 2 + this.todayStartSeconds + dstOffset
    }

    val resources = appContext.resources
    breastPaint = Paint().apply {
      color = getColorCompat(resources, R.color.chart_breast_color)
    }
    sleepPaint = Paint().apply {
      color = getColorCompat(resources, R.color.chart_sleep_color)
    }
    gridLinePaint = Paint().apply {
      flags = Paint.ANTI_ALIAS_FLAG
      color = getColorCompat(resources, R.color.grey_100)
    }
    backgroundPaint = Paint().apply {
      color = Color.WHITE
    }
    // greyColor is also used by HeadAdapter as the background of headers for days that are not
    // selected.
    dimPaint = Paint().apply {
      greyColor = getColorCompat(resources, R.color.grey_100)
      color = greyColor
    }
    selectedPaint = Paint().apply {
      color = ContextCompat.getColor(appContext, R.color.orange)

    }
    // Orange dashed outline (10 px dash, 20 px gap) that drawDstGap uses to mark the skipped or
    // repeated hour.
    dashPaint = Paint().apply {
      val orange = ContextCompat.getColor(appContext, R.color.orange)
      color = orange
      style = Paint.Style.STROKE
      strokeWidth = 3f
      pathEffect = DashPathEffect(floatArrayOf(10.toFloat(), 20.toFloat()), 0f)
    }

    // Seven columns share the width left of the time labels. For example, a 1080 px screen with a
    // 120 px label gives 137 px per day.
    columnWidth = (resources.displayMetrics.widthPixels -
        resources.getDimensionPixelSize(R.dimen.summary_chart_time_label_width)) / 7
    iconPadding = resources.getDimensionPixelSize(R.dimen.summary_chart_icon_padding)
    rectMargin = resources.getDimensionPixelSize(R.dimen.summary_chart_rect_margin)
    selectedBorder = resources.getDimensionPixelSize(R.dimen.summary_chart_rect_selected_border)
    dstTipTop = resources.getDimensionPixelSize(R.dimen.summary_chart_dst_tip_top)

    // Unselected icons are drawn at 204 of 255 alpha (80 %), while the selected variants stay
    // fully opaque. All icons are rectMargin pixels square.
    feedDrawable = ContextCompat.getDrawable(appContext, R.drawable.ic_chart_feed)?.apply {
      setBounds(0, 0, rectMargin, rectMargin)
      alpha = 255 * 4 / 5
    }
    formulaDrawable = ContextCompat.getDrawable(appContext, R.drawable.ic_chart_feed_formula)?.apply {
      setBounds(0, 0, rectMargin, rectMargin)
      alpha = 255 * 4 / 5
    }
    formulaSelectedDrawable = ContextCompat.getDrawable(appContext, R.drawable.ic_chart_feed_formula_selected)
        ?.apply {
          setBounds(0, 0, rectMargin, rectMargin)
        }
    feedSelectedDrawable = ContextCompat.getDrawable(appContext, R.drawable.ic_chart_feed_selected)
        ?.apply {
          setBounds(0, 0, rectMargin, rectMargin)
        }
    solidsDrawable = ContextCompat.getDrawable(appContext, R.drawable.ic_chart_feed_solids)
        ?.apply {
          setBounds(0, 0, rectMargin, rectMargin)
          alpha = 255 * 4 / 5
        }
    solidsSelectedDrawable = ContextCompat.getDrawable(appContext,
        R.drawable.ic_chart_feed_solids_selected)
        ?.apply {
          setBounds(0, 0, rectMargin, rectMargin)
        }
    solidsAllergicDrawable = ContextCompat.getDrawable(appContext,
        R.drawable.ic_chart_feed_solids_allergic)
        ?.apply {
          setBounds(0, 0, rectMargin, rectMargin)
        }
    solidsAllergicSelectedDrawable = ContextCompat.getDrawable(appContext,
        R.drawable.ic_chart_feed_solids_allergic_selected)
        ?.apply {
          setBounds(0, 0, rectMargin, rectMargin)
        }
    diaperDrawable = ContextCompat.getDrawable(appContext, R.drawable.ic_chart_diaper)
        ?.apply {
          setBounds(0, 0, rectMargin, rectMargin)
          alpha = 255 * 4 / 5
        }
    diaperSelectedDrawable =
        ContextCompat.getDrawable(appContext, R.drawable.ic_chart_diaper_selected)?.apply {
          setBounds(0, 0, rectMargin, rectMargin)
        }
    diaperPooDrawable =
        ContextCompat.getDrawable(appContext, R.drawable.ic_chart_diaper_poo)?.apply {
          setBounds(0, 0, rectMargin, rectMargin)
          alpha = 255 * 4 / 5
        }
    diaperPooSelectedDrawable = ContextCompat.getDrawable(appContext, R.drawable.ic_chart_diaper_poo_selected)
        ?.apply {
          setBounds(0, 0, rectMargin, rectMargin)
        }
    pumpDrawable = ContextCompat.getDrawable(appContext, R.drawable.ic_chart_pump)?.apply {
      setBounds(0, 0, rectMargin, rectMargin)
      alpha = 255 * 4 / 5
    }
    pumpSelectedDrawable = ContextCompat.getDrawable(appContext, R.drawable.ic_chart_pump_selected)
        ?.apply {
          setBounds(0, 0, rectMargin, rectMargin)
        }
    loggedMoreSpan = ContextCompat.getDrawable(appContext, R.drawable.ic_logged_more)?.apply {
      setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }?.let { ImageSpan(it) }

    dstSpan = ContextCompat.getDrawable(appContext, R.drawable.ic_dst)?.apply {
      setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }?.let {
      ImageSpan(it)
    }

    // It stays empty until setupAdapters fills it in onViewCreated, so the cache must not be read
    // before then.
    typeFilter = EnumMap(BabyLogType::class.java)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                            savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.chart_summary, container, false)
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    alertCard = AlertCard(view.findViewById<View>(R.id.action_card))
    daysList = view.findViewById(R.id.days)
    // Reverse layout puts adapter position 0, which is today, at the end edge, and older days
    // scroll in from the other side. The header list uses the same setup so its positions line up.
    daysList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true)
    headerList = view.findViewById(R.id.header)
    headerList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true)
    backToTodayButton = view.findViewById(R.id.backToTodayButton)
    sortByLabel = view.findViewById(R.id.sortByLabel)

    val toolContainer = view.findViewById<RelativeLayout>(R.id.toolContainer)
    // Both lists jump straight to position 0 (today); the scroll listener does not sync direct
    // jumps, so each list is moved here.
    backToTodayButton.setOnClickListener {
      daysList.scrollToPosition(0)
      headerList.scrollToPosition(0)
    }
    val scrollSyncListener = object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        when (newState) {
          RecyclerView.SCROLL_STATE_DRAGGING,
          RecyclerView.SCROLL_STATE_SETTLING -> {
            // The first list to start moving claims ownership, so scrolling that is forwarded to
            // the other list cannot take over the claim.
            if (scrollingList == null) scrollingList = recyclerView
          }
          RecyclerView.SCROLL_STATE_IDLE -> {
            // Ownership is released only by the list that holds it, which stops the follower's
            // idle event from clearing the claim.
            if (scrollingList == recyclerView) scrollingList = null
            Blaster.logEvent("page_swipe_log_summary_date", null)
          }
        }
      }

      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // Skips the follower's own onScrolled calls that come from scrollBy, which would otherwise
        // bounce the delta back.
        if (scrollingList != recyclerView) return
        if (scrollingList == daysList) {
          headerList.scrollBy(dx, dy)
          val position = daysList.getChildAdapterPosition(daysList.getChildAt(0))
          val adapter = daysList.adapter as DetailAdapter
          // Compares the date of the first attached column with today. The sort label shows only
          // when today's column leads and no fixed key types were given.
          if (adapter.getDateAt(position).isSameDay(SimpleDate.today()) && !filteredByKeyTypes) {
            backToTodayButton.visibility = View.GONE
            sortByLabel.visibility = View.VISIBLE
          } else {
            backToTodayButton.visibility = View.VISIBLE
            sortByLabel.visibility = View.GONE
          }
        } else {
          daysList.scrollBy(dx, dy)
        }
      }
    }
    daysList.addOnScrollListener(scrollSyncListener)
    headerList.addOnScrollListener(scrollSyncListener)

    // The home embedding uses a shorter header, and HeadAdapter picks the simple head layout to
    // match.
    val headHeight = if (inHome) {
      resources.getDimensionPixelSize(R.dimen.summary_chart_head_height_in_home)
    } else {
      resources.getDimensionPixelSize(R.dimen.summary_chart_head_height)
    }
    val layoutParams = headerList.layoutParams.apply {
      height = headHeight
    }
    headerList.layoutParams = layoutParams

    contentScrollView = view.findViewById(R.id.content_scroll_view)
    nowIndicator = view.findViewById(R.id.now_indicator)
    dstIndicator = view.findViewById(R.id.dst_indicator)
    dstTipContainer = view.findViewById(R.id.dst_tip_container)
    filterLayout = view.findViewById(R.id.filterLayout)
    // Every filter type is offered with an empty checked list.
    filterLayout.setTypes(BabyLogType.filterTypes(), ArrayList<BabyLogType>())

    setupAdapters()
    // The empty-filter toast runs at start only while the stored "pref.summary" value equals
    // DEFAULT_VALUE.
    if (userPref.prefsSupplier.get().getInt("pref.summary",
            DEFAULT_VALUE) == DEFAULT_VALUE) {
      checkFilterEmpty()
    }
  }

  fun checkFilterEmpty() {
    // Shows the toast when no filter type is enabled. In home every log type is shown regardless
    // of the filter, so the check is skipped there.
    if (BabyLogType.filterTypes().none { typeFilter[it] == true }.and(inHome.not())) {
      com.weldetra.android.trion.base.showToast(requireContext(), R.string.summary_chart_filter_empty, 0)
    }
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    super.onCreateOptionsMenu(menu, inflater)
    // In home no options menu is added, so the info, export and add-log items below can only come
    // from the standalone screen.
    if (inHome) return
    inflater.inflate(R.menu.menu_summary, menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.info -> {
        if (context != null) {
          AlertDialog.Builder(context!!).setView(R.layout.summary_chart_legend).show()
        }
        Blaster.logEvent("button_click_log_summary_legend", null)

        return true
      }
      R.id.export -> {
        if (context != null) {
          startActivity(ReportOptionActivity
              .createIntent(context!!, "pattern chart"))
        }
        Blaster.logEventWithParam("button_click_export_report", "page_source", "pattern chart")
        return true
      }

      R.id.addLog -> {
        if (context != null) {
          val baby = BabyPref(context!!).getBabyId(0L)
          startActivity(AddLogMenuActivity.createIntent(requireActivity(), "summary_chart", baby))
        }

        return true
      }
      else -> return super.onOptionsItemSelected(item)
    }
  }

  override fun onResume() {
    super.onResume()

    // A reload happens only when lastActiveTime is set and memoryConfig reports a modification
    // after it.
    if (lastActiveTime > 0 &&
        memoryConfig.lastModifiedTime > lastActiveTime) {
      resetAndReload()
    }

    // The tip shows only on a DST day whose matching tip was not dismissed. For dstOffset 3600 the
    // start flag must be false, and the end clause passes because the offset is not negative. For
    // -3600 only the end flag matters.
    val isShowDst = dstOffset != 0L &&
        (dstOffset <= 0 || !userPref.prefsSupplier.get().getBoolean(
            "daylight_saving_start_tip", false)) &&
        (dstOffset >= 0 || !userPref.prefsSupplier.get()
            .getBoolean("daylight_saving_end_tip", false))

    if (inHome || !isShowDst) {
      dstTipContainer.visibility = View.GONE
      return
    }

    var indicatorText = getString(if (dstOffset > 0) R.string.summary_chart_tip_dst_start
    else R.string.summary_chart_tip_dst_end)

    // Tapping the "got it" text hides the tip and stores the flag for the current direction, so
    // onResume will not show it again.
    val clickableSpan: ClickableSpan = object : ClickableSpan() {
      override fun onClick(widget: View) {
        Timber.d("onClick got it")
        dstTipContainer.visibility = View.GONE
        if (dstOffset > 0) {
          userPref.putBoolean("daylight_saving_start_tip", true)
        } else {
          userPref.putBoolean("daylight_saving_end_tip", true)
        }
      }
    }
    val gotItSpannable = SpannableString(getString(R.string.summary_chart_tip_dst_cta))
    gotItSpannable.setSpan(clickableSpan, 0, gotItSpannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    gotItSpannable.setSpan(UnderlineSpan(), 0, gotItSpannable.length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    gotItSpannable.setSpan(StyleSpan(Typeface.BOLD), 0, gotItSpannable.length,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    gotItSpannable.setSpan(ForegroundColorSpan(Color.WHITE),
        0, gotItSpannable.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

    // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
    dstIndicator.movementMethod = LinkMovementMethod.getInstance()
    dstIndicator.text = TextUtils.concat(indicatorText + "\n\n", gotItSpannable)

    dstTipContainer.visibility = View.VISIBLE
  }

  /**
   * Converts the current instant into a wall-clock position on the fixed 24-hour grid. It then
   * waits for the next layout of daysList to move the now indicator, place the DST tip and scroll.
   */
  public fun scrollToCurrentTime() {
    val todayStartSeconds = today.startSeconds()
    val now = System.currentTimeMillis() / 1000
    val sinceTodayStart = now - this.todayStartSeconds
    // Spring forward: with the transition two hours after midnight, at 3:30 wall time 9000 s have
    // elapsed, and adding 3600 gives 12600, i.e. 3:30. Fall back: once an hour has passed after
    // the transition, adding -3600 gives the wall time again.
    val currentSeconds = if (dstOffset > 0 && sinceTodayStart > 0 ||
        dstOffset < 0 && sinceTodayStart > -dstOffset) {
      now + dstOffset - todayStartSeconds
    } else if (dstOffset < 0 && Math.abs(sinceTodayStart) < -dstOffset) {
      dstMidpoint + sinceTodayStart / 2 - todayStartSeconds

    } else {
      now - todayStartSeconds
    }

    this.currentSeconds = currentSeconds
    // Seconds from midnight to the transition, later scaled to pixels to align the tip with the
    // DST band.
    val dstTipTop = this.todayStartSeconds - todayStartSeconds
    Timber.d("currentSeconds: " + currentSeconds)
    // The listener removes itself after its first call. It runs once per call of this method,
    // using the column height from the coming layout.
    daysList.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
      override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int,
                                  oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (scrollRatio < 0f) {
          scrollRatio = this@SummaryChart.currentSeconds / 86400f
        }

        val height = bottom - top
        // Maps seconds to pixels linearly. For example, 43200 s on a 2400 px column gives
        // translationY 1200.
        nowIndicator.translationY = this@SummaryChart.currentSeconds * height / 86400f
        dstTipContainer.translationY = dstTipTop * height / 86400f - this@SummaryChart.dstTipTop

        val scrollHeight = contentScrollView.height
        // Centres the scrollRatio point in the viewport, clamped to the scrollable range. Ratio
        // 0.5, height 2400 and viewport 800 give 1200 - 400 = 800.
        contentScrollView.scrollY = Math.min(
            Math.max(scrollRatio * height - scrollHeight / 2f, 0f),
            (height - scrollHeight).toFloat()).toInt()
        daysList.removeOnLayoutChangeListener(this)
      }
    })
  }

  /**
   * The cache is evicted before the adapters rebind, so every rebound DayView reloads fresh data
   * rather than cached days.
   */
  fun resetAndReload() {
    selectedDate = null
    selectedItemId = null
    alertCard.hide()
    dayCache.evictAll()
    scrollToCurrentTime()
    daysList.adapter?.notifyDataSetChanged()
    headerList.adapter?.notifyDataSetChanged()
  }

  /**
   * Marks the band between the transition and the transition plus offset. For a negative offset
   * the ends are swapped so the top stays above the bottom. For example, a transition at 7200 s
   * with offset 3600 on a 2400 px canvas spans 200 to 300 px.
   */
  override fun drawDstGap(canvas: Canvas, dayStart: Long,
                          todayStartSeconds: Long, offset: Long) {
    val dstStart = todayStartSeconds - dayStart
    val dstEnd = dstStart + offset

    val end: Float
    val start: Float
    if (offset > 0) {
      start = dstStart / 86400f * canvas.height
      end = dstEnd / 86400f * canvas.height
    } else {
      end = dstStart / 86400f * canvas.height
      start = dstEnd / 86400f * canvas.height
    }
    canvas.drawRect(0f, start, canvas.width.toFloat(), end, dashPaint)
  }

  /**
   * Holds up to 40 days. create runs on a miss and reads typeFilter and inHome at that moment, so
   * cached entries keep the filter they were built with until evictAll.
   */
  val dayCache = object : LruCache<SimpleDate, DayView.DailyDataV2>(40) {
    override fun create(key: SimpleDate): DayView.DailyDataV2 {
      val feedUnfiltered = babyReader.getFeeds(key)
      val logsUnfiltered = babyReader.getLogs(key)

      val logs = ArrayList<BabyLog>()
      logsUnfiltered.forEach {
        val babyLogType = BabyLogType.fromKey(it.key)
        val keep = typeFilter[babyLogType]

        // In home every log type passes regardless of the filter. Otherwise the type needs an
        // explicit true entry.
        if (inHome || keep != null && keep) {
          logs.add(it)
        }
      }

      val feeds = ArrayList<BabyFeedDataView>()
      feedUnfiltered.forEach {
        val feedOn = typeFilter[BabyLogType.FEED]
        val pumpOn = typeFilter[BabyLogType.PUMP]

        // Feed types 1 to 4 follow the FEED filter, 5 and 6 follow the PUMP filter, and any other
        // feed type is dropped. Unlike logs, feeds are filtered even in home.
        if (feedOn != null && feedOn &&
            (it.feedType == 2 || it.feedType == 1 || it.feedType == 4 || it.feedType == 3)) {
          feeds.add(it)
        } else if (pumpOn != null && pumpOn &&
            (it.feedType == 5 || it.feedType == 6)) {
          feeds.add(it)
        }
      }
      // The solid menu for the current baby (id 0 when none is stored) is loaded synchronously and
      // kept with the day so solids details can be resolved later.
      val p = BabyPref(appContext).getBabyId(0L)
      val menu = solidMenuFactory.getSolidMenuSync(p, true)
      return DayView.DailyDataV2(feeds, logs, menu)
    }
  }

  /**
   * Redraws only the columns currently attached. Rebinding the headers updates their selected or
   * dimmed backgrounds.
   */
  fun invalidateAll() {
    for (i in 0..(daysList.childCount - 1)) {
      daysList.getChildAt(i).invalidate()
    }
    headerList.adapter?.notifyDataSetChanged()
  }

  /**
   * Used as the icon size, as the left inset of duration bars, and as the vertical span of icon
   * hit rects.
   */
  var rectMargin = 0
  lateinit var breastPaint: Paint
  lateinit var sleepPaint: Paint
  var columnWidth = 0
  var feedDrawable: Drawable? = null
  var feedSelectedDrawable: Drawable? = null
  var formulaDrawable: Drawable? = null
  var formulaSelectedDrawable: Drawable? = null
  var solidsDrawable: Drawable? = null
  var solidsSelectedDrawable: Drawable? = null
  var solidsAllergicDrawable: Drawable? = null
  var solidsAllergicSelectedDrawable: Drawable? = null
  var diaperDrawable: Drawable? = null
  var diaperSelectedDrawable: Drawable? = null
  var diaperPooDrawable: Drawable? = null
  var diaperPooSelectedDrawable: Drawable? = null
  var pumpDrawable: Drawable? = null
  var pumpSelectedDrawable: Drawable? = null
  var loggedMoreSpan: ImageSpan? = null
  var dstSpan: ImageSpan? = null

  lateinit var gridLinePaint: Paint

  lateinit var backgroundPaint: Paint

  lateinit var dimPaint: Paint

  /**
   * Set inside onCreate while dimPaint is built.
   */
  @ColorInt
  var greyColor: Int = 0

  lateinit var selectedPaint: Paint
  lateinit var dashPaint: Paint

  var iconPadding = 0
  var selectedBorder = 0
  /**
   * Pixel offset subtracted when positioning the tip container, so the tip sits above the DST band
   * rather than on it.
   */
  var dstTipTop = 0

  /**
   * While a day is selected, every other column is painted with the grey dim paint.
   */
  override fun drawBackground(canvas: Canvas, date: SimpleDate) {
    val paint =
        if (selectedDate != null && !selectedDate!!.equals(date)) dimPaint
        else backgroundPaint
    canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)

    // One-pixel line on the left edge separating adjacent columns.
    canvas.drawLine(0f, 0f, 1f, canvas.height.toFloat(), gridLinePaint)
  }

  // draws a time range of the day as a rect, at least five minutes tall
  fun drawDayRect(canvas: Canvas, itemId: String?, start: Long, end: Long,
                  dayStart: Long, paint: Paint, rect: Rect?) {
    if (rect == null) return

    val w = canvas.width
    val h = canvas.height
    // these are seconds since the midnight of the day
    var startSeconds = Math.max(start - dayStart, 0L)
    var endSeconds = Math.min(86400L, end - dayStart)

    // Bars shorter than 300 s are widened to 300 s. For a 60 s range halfGap is 120, and when both
    // sides have room each end moves out by 120.
    val slop = endSeconds - startSeconds
    if (slop < 300L) {
      val halfGap = (300L - slop) / 2
      val possibleNewEndSeconds = endSeconds + halfGap
      val possibleNewStartSeconds = startSeconds - halfGap

      if (possibleNewEndSeconds <= 86400L
          && possibleNewStartSeconds >= 0) {
        endSeconds = possibleNewEndSeconds
        startSeconds = possibleNewStartSeconds
      } else if (possibleNewEndSeconds <= 86400L) {
        endSeconds += 2 * halfGap
      } else {
        java.lang.Long.signum(halfGap)
        startSeconds -= 2 * halfGap
      }
    }

    // The bar runs from the icon column (rectMargin) to iconPadding short of the right edge. The
    // rect passed in is filled so the caller keeps it, e.g. for hit testing.
    rect.set(rectMargin,
        (startSeconds * h / 86400L).toInt(),
        w - iconPadding,
        (endSeconds * h / 86400L).toInt())

    // A selected bar is drawn as a selectedPaint rect with the normal paint inset by
    // selectedBorder, which leaves an orange frame.
    if (itemId == selectedItemId) {
      canvas.drawRect(rect, selectedPaint)
      canvas.drawRect((rect.left + selectedBorder).toFloat(),
          (rect.top + selectedBorder).toFloat(),
          (rect.right - selectedBorder).toFloat(),
          (rect.bottom - selectedBorder).toFloat(),
          paint)
    } else {
      canvas.drawRect(rect, paint)
    }
  }

  override fun drawBreast(canvas: Canvas, itemId: String?, start: Long, end: Long,
                          dayStart: Long, rect: Rect?) {
    drawDayRect(canvas, itemId, start, end, dayStart, breastPaint, rect)
  }

  /**
   * Point events are drawn as a rectMargin-square icon at the left edge, centred vertically on the
   * event time.
   */
  override fun drawBottle(canvas: Canvas, itemId: String?, time: Long, dayStart: Long, rect: Rect?) {
    if (rect == null) return
    val drawable = if (itemId == selectedItemId) feedSelectedDrawable else feedDrawable
    val top = ((time - dayStart) * canvas.height / 86400L).toInt()
    rect.set(0, top - rectMargin / 2, rectMargin, top + rectMargin / 2)
    drawable!!.bounds = rect
    drawable.draw(canvas)
  }

  override fun drawSleep(canvas: Canvas, itemId: String?, start: Long, end: Long, dayStart: Long,
                         rect: Rect?) {
    drawDayRect(canvas, itemId, start, end, dayStart, sleepPaint, rect)
  }

  override fun drawPump(canvas: Canvas, itemId: String?, time: Long, dayStart: Long, rect: Rect?) {
    if (rect == null) return
    val drawable = if (itemId == selectedItemId) formulaSelectedDrawable else formulaDrawable
    val top = ((time - dayStart) * canvas.height / 86400L).toInt()
    rect.set(0, top - rectMargin / 2, rectMargin, top + rectMargin / 2)
    drawable!!.bounds = rect
    drawable.draw(canvas)
  }

  override fun drawOther(canvas: Canvas, itemId: String?, time: Long, dayStart: Long, rect: Rect?) {
    if (rect == null) return
    val drawable = if (itemId == selectedItemId) pumpSelectedDrawable else pumpDrawable
    val top = ((time - dayStart) * canvas.height / 86400L).toInt()
    rect.set(0, top - rectMargin / 2, rectMargin, top + rectMargin / 2)
    drawable!!.bounds = rect
    drawable.draw(canvas)
  }

  override fun drawDiaper(canvas: Canvas, itemId: String?, start: Long, dayStart: Long, rect: Rect?,
                          isPoo: Boolean) {
    if (rect == null) return
    val drawable: Drawable?
    drawable = if (isPoo) {
      if (itemId == selectedItemId) diaperPooSelectedDrawable else diaperPooDrawable
    } else {
      if (itemId == selectedItemId) diaperSelectedDrawable else diaperDrawable
    }
    val top = ((start - dayStart) * canvas.height / 86400L).toInt()
    rect.set(0, top - rectMargin / 2, rectMargin, top + rectMargin / 2)
    drawable!!.bounds = rect
    drawable.draw(canvas)
  }

  override fun drawSolids(canvas: Canvas, itemId: String?, start: Long, dayStart: Long, rect: Rect?,
                          isAllergic: Boolean) {
    if (rect == null) return
    val drawable: Drawable?
    drawable = if (isAllergic) {
      if (itemId == selectedItemId) solidsAllergicSelectedDrawable else solidsAllergicDrawable
    } else {
      if (itemId == selectedItemId) solidsSelectedDrawable else solidsDrawable
    }
    val top = ((start - dayStart) * canvas.height / 86400L).toInt()
    rect.set(0, top - rectMargin / 2, rectMargin, top + rectMargin / 2)
    drawable!!.bounds = rect
    drawable.draw(canvas)
  }

  /**
   * Builds the day columns. Each DayView draws and handles clicks through this fragment and loads
   * its data through dayLoader.
   */
  inner class DetailAdapter(startDate: SimpleDate) : DayAdapter<RecyclerView.ViewHolder>(
      startDate) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val dayView = DayView(parent.context)
      dayView.layoutParams = ViewGroup.LayoutParams(columnWidth, ViewGroup.LayoutParams.MATCH_PARENT)
      dayView.setDrawer(this@SummaryChart)
      dayView.setLoader(dayLoader)
      dayView.setOnClickListener(this@SummaryChart)
      return DetailViewHolder(dayView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val viewHolder = holder as DetailViewHolder
      // Position 0 is the newest day. With dayCount 7, position 0 gives startDate + 6 (today) and
      // position 6 gives startDate.
      val date = startDate.addDays(dayCount - 1 - position)
      viewHolder.dayView.setDate(date)
    }
  }

  /**
   * Builds the header cells over the columns, using the same position-to-date mapping as
   * DetailAdapter so the scroll sync keeps them aligned.
   */
  inner class HeadAdapter(startDate: SimpleDate) : DayAdapter<RecyclerView.ViewHolder>(
      startDate) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val context = parent.context
      val layoutId = if (inHome) R.layout.chart_summary_head_simple else R.layout.chart_summary_head
      val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
      view.layoutParams = ViewGroup.LayoutParams(columnWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
      return HeadHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val viewHolder = holder as HeadHolder
      val date = startDate.addDays(dayCount - 1 - position)
      val isSelected = if (selectedDate == null) false else date == selectedDate
      // White when nothing is selected or this is the selected date, grey for the other days.
      viewHolder.root.setBackgroundColor(
          if (selectedDate == null || isSelected) Color.WHITE else greyColor)
      viewHolder.monthDayText?.text = date.dayOfMonth().toString()

      TimeUtil.isDstDay(selectedDate)
      // Only head layouts that contain the week-day view start this subscription, which receives
      // the date and the holder.
      viewHolder.weekDayText?.let {
        (dayLoader as q).a(date).g(n_2.a)
            .subscribe(p(this, date, viewHolder))
      }
      viewHolder.monthAndDayText?.let {
        val ssb = SpannableStringBuilder()
        if (SimpleDate.today() == date) {
          ssb.append(getString(R.string.today))
        } else {
          ssb.append(date.localDate.toString("MM/dd"))
        }

        // On DST days two spaces are appended and the last one is replaced by the DST icon, so the
        // icon sits one space after the date.
        if (TimeUtil.isDstDay(date)) {
          ssb.append("  ")
          val len = ssb.length
          ssb.setSpan(dstSpan, len - 1, len,
              Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        it.setText(ssb)
      }

      // Tapping a header loads that date's data on the io scheduler and hands it to onDateClick on
      // the main thread, like tapping the day itself.
      viewHolder.root.setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View?) {
          (dayLoader as q).a(date)
              .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
              .subscribe { logs -> onDateClick(date, logs as DayView.DailyDataV2) }
        }
      })
    }
  }

  /**
   * Toggles the date selection and, when a date stays selected, totals that day's data into the
   * daily summary card.
   */
  override fun onDateClick(date: SimpleDate, v: DayView.DailyDataV2?) {
    Timber.d("On select one day")

    selectedItemId = null
    selectedDate = if (date == selectedDate) null else date
    invalidateAll()
    alertCard.hide()

    // Deselecting, or having no data, leaves the card hidden, since it was hidden just above.
    if (selectedDate == null || v == null) return
    Blaster.logEvent("button_click_log_summary_select_date",
        hashMapOf("date" to date.toString()))

    var breastTime = 0L
    var bottleMl = 0f
    var pumpMl = 0f
    v.feeds.forEach {
      when (it.feedType) {
        1, 2 -> {
          // Breast time counts only feeds that start on this day, so a session begun before
          // midnight adds nothing here.
          if (it.startTimestamp >= date.startSeconds()) {
            breastTime += it.endTimestamp - it.startTimestamp
          }
        }
        4, 3 -> {
          // Each bottle amount is rounded by localPrefs before adding, so the total is a sum of
          // rounded values.
          bottleMl += localPrefs.roundMilkAmount(it.bottleMl)
        }
        else -> {
        }
      }

      when (it.feedType) {
        6, 5 -> {
          if (it.pumpTotalVolumeMl > 0f) {
            pumpMl += it.pumpTotalVolumeMl
          }
        }
        else -> {
        }
      }
    }

    var peeTime = 0
    var pooTime = 0
    var solidsTime = 0

    var sleepTime = 0L
    v.logs.forEach {
      when (it.key) {
        "sleep" -> {
          // Sleep is clipped to this day. A sleep from 22:00 the day before to 06:00 adds 21600 s.
          val start = Math.max(it.startTimestamp, date.startSeconds())
          val end = Math.min(it.endTimestamp, date.startSeconds() + 86400L)
          if (end > start) {
            sleepTime += end - start
          }
        }
        "feed_solids", "feed_solids_v2" -> {
          solidsTime++
        }
        "diaper" -> {
          // Bits 16 to 19 of valInt mark pee and the low 16 bits mark poo, so one diaper can
          // count toward both.
          if ((it.valInt and 0xf0000L) > 0) {
            peeTime++
          }
          if ((it.valInt and 0xffffL) > 0) {
            pooTime++
          }
        }
      }
    }

    // The detached fragment has no activity to inflate with, so the card is not filled.
    if (activity == null) { return }
    DataBindingUtil.inflate<ChartDailyLogSummaryBinding>(activity!!.layoutInflater, R.layout.chart_daily_log_summary, alertCard.contentContainer, false).apply {
      setFeedTime(breastTime)
      setSleepTime(sleepTime)
      setPumpMl(pumpMl)
      // Milk unit 0 labels the total in ml; any other value labels it in oz.
      bottleText.text = when (localPrefs.getMilkUnit()) {
        0 -> appContext.getString(R.string._ml, bottleMl.toString())
        else -> appContext.getString(R.string._oz, bottleMl.toString())
      }
      peeText.text = peeTime.toString()
      pooText.text = pooTime.toString()
      solidText.text = getString(R.string.summary_chart_title_solids_feed_times, solidsTime.toString())

      // a day shorter or longer than 24 hours contains a DST change
      val dayStartMillis = date.startMillis()
      // Same day-length test as onCreate but in milliseconds: a positive shift means a 23-hour
      // day.
      val dstShift = 86400000L - (date.addDays(1).startMillis() - dayStartMillis)
      if (dstShift != 0L) {
        val transitionOffset = DateTimeZone.forTimeZone(date.toCalendar().timeZone).nextTransition(dayStartMillis) - dayStartMillis
        val calendar = GregorianCalendar()
        // Adds the transition's distance from midnight to the previous day's midnight, which has
        // no transition. The time printed is therefore the clock reading just before the change; a
        // transition 2 hours after midnight prints 02:00 AM.
        calendar.timeInMillis = date.addDays(-1).startMillis() + transitionOffset
        val format = SimpleDateFormat("hh:mm a", Locale.getDefault())
        format.calendar = calendar
        alertCard.setDstText(getString(
            if (dstShift > 0) R.string.summary_chart_dst_start else R.string.summary_chart_dst_end,
            format.format(calendar.time)))
      } else {
        alertCard.setDstText("")
      }

      alertCard.titleText.text = date.toDisplayString(appContext)
      alertCard.setContentView(root)
      alertCard.subtitleText.text = ""
      alertCard.setActionsVisible(false)
      alertCard.show()
    }

  }

  /**
   * Toggles selection of the tapped log and fills the card with its details, edit action and
   * delete action.
   */
  override fun onLogClick(log: BabyLog, v: DayView.DailyDataV2) {
    Timber.d("On click log item")

    toggleItemSelection(log.uuid)

    // A second tap on the same log clears the selection, and the card stays hidden after
    // toggleItemSelection.
    if (selectedItemId == null) {
      return
    }

    // Delete runs deferred work on the io scheduler with the result on the main thread, then
    // records an analytics event.
    val removeListener = object : OnSingleClickListener() {
      override fun onSingleClick(v: View?) {
        Observable.defer(l_2(this, log) as rx.functions.Func0<Observable<Any?>>).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(m_2(this))
        Blaster.logEvent("button_click_log_summary_selected_remove", hashMapOf(
            "date" to log.dateLabel,
            "baby_data_name" to log.key
        ))
      }
    }

    val layoutRes: Int

    // Resets the allergic line, which only the solids branch may turn back on.
    alertCard.setLastTitleVisibility(View.GONE)

    if (log.key == "sleep") {
      alertCard.titleText.setText(R.string.summary_chart_title_sleep)
      alertCard.setEditAction(object : OnSingleClickListener() {
        override fun onSingleClick(v: View?) {
          startActivityForResult(SleepingLogActivity.createIntent(appContext, log, "summary_chart"), 10601)
        }
      })
      layoutRes = R.layout.summary_chart_sleep_content
      Blaster.logEvent("button_click_log_summary_select_sleep", hashMapOf(
          "date" to log.dateLabel,
          "duration" to (log.endTimestamp - log.startTimestamp).toString()
      ))
    } else if (log.key == "diaper") {
      alertCard.titleText.setText(R.string.summary_chart_title_diaper)
      alertCard.setEditAction(object : OnSingleClickListener() {
        override fun onSingleClick(v: View?) {
          startActivityForResult(DiaperLogActivity.createIntent(appContext, log, "summary_chart"), 10801)
        }
      })
      layoutRes = R.layout.summary_chart_diaper_content
      Blaster.logEvent("button_click_log_summary_select_diaper", hashMapOf(
          "date" to log.dateLabel
      ))
    } else if (log.key == "feed_solids"
        || log.key == "feed_solids_v2") {
      alertCard.titleText.setText(R.string.summary_chart_title_solids)
      alertCard.setEditAction(object : OnSingleClickListener() {
        override fun onSingleClick(v: View?) {
          startActivityForResult(FeedingLogActivity.createLogIntent(appContext, log, "summary_chart"), 10701)
        }
      })
      layoutRes = R.layout.summary_chart_solids_content
      // The allergic line shows only when data1 equals the ALLERGIC reaction bit exactly.
      if (log.data1 == Reaction.ALLERGIC.bit.toLong()) {
        alertCard.lastTitleText.setText(R.string.summary_chart_title_solids_feed_allergic)
        alertCard.setLastTitleVisibility(View.VISIBLE)
      }
      Blaster.logEventWithParam("button_click_log_summary_select_feed_solid", "date", log.dateLabel)
    } else {
      layoutRes = DEFAULT_VALUE;
    }

    // Log keys outside sleep, diaper and solids get no card. The selection set above remains.
    if (layoutRes == DEFAULT_VALUE) {
      return
    }

    if (activity == null) { return }
    DataBindingUtil.inflate<ViewDataBinding>(activity!!.layoutInflater, layoutRes, alertCard.contentContainer, false).apply {
      if (this is SummaryChartSolidsContentBinding) {
        // When the baby has SOLID_CHART, drawing on the ingredient text is turned off and no click
        // listener is attached further down.
        val solidReadOnly = babyInfoManager.hasFeature(BabyInfoDataManager.BabyFeature.SOLID_CHART);
        ingredientText.setDrawMastEnabled(!solidReadOnly);
        val record = SolidFeedViewModel.FeedRecord.fromBabyLog(log, v.solidMenu, Gson())

        ingredientText.setData(record)

        if (log.key == "feed_solids") {
          amountText?.run {
            val amount = log.valFloat
            // Legacy solids keep a single amount: zero or less shows the "nothing" text, otherwise
            // two decimals plus the unit.
            if (amount <= 0f) {
              text = context.getString(R.string.summary_chart_title_solids_feed_nothing)
            } else {
              val unit = log.valUnit
              text = NumberUtil.formatTwoDecimals(amount) + (" $unit")
            }
          }
        } else if (log.key == "feed_solids_v2") {
          amountText!!.text = resources.run {
              if (record.isNotEmpty()) {
                val unit = record.first().unit
                var result = 0f
                for (item in record) {
                  // The record total is shown only when every item shares the first item's unit
                  // and has a positive amount. 2 g and 3 g show "5.0 g"; 2 g and 1 oz, or any 0
                  // amount, show the "nothing" text.
                  if (item.unit != unit || item.amount <= 0f) {
                    return@run getString(R.string.summary_chart_title_solids_feed_nothing)
                  }
                  result += item.amount
                }
                "${result} $unit"
              } else {
                getString(R.string.summary_chart_title_solids_feed_nothing)
              }
          }
        }

        // The ingredient text becomes clickable only when editing is allowed and at least one food
        // is allergic.
        if (!solidReadOnly && record.any { it.food.isAllergic }) {
          ingredientText.setOnClickListener(r(this@SummaryChart))
        } else {
          ingredientText.setOnClickListener(null)
        }
      }

      setVariable(29, log)

      // The subtitle shows the log's start date from its epoch seconds.
      alertCard.subtitleText.text = SimpleDate(org.joda.time.LocalDate(log.startTimestamp * 1000L)).toDisplayString(appContext)
      alertCard.setActionsVisible(true)
      alertCard.setContentView(root)
      alertCard.leftAction.setText(R.string.chart_delete)
      alertCard.leftAction.setTextColor(Color.RED)
      alertCard.leftAction.setOnClickListener(removeListener)
      alertCard.show()
    }
  }

  /**
   * Toggles selection of the tapped feed and fills the card with the layout for its feed type and
   * a delete action.
   */
  override fun onFeedClick(feedData: BabyFeedDataView) {
    Timber.d("On click feeding item")

    toggleItemSelection(feedData.uuid)

    if (selectedItemId == null) {
      return
    }

    val removeListener = object : OnSingleClickListener() {
      override fun onSingleClick(v: View?) {
        Observable.defer(k(this, feedData) as rx.functions.Func0<Observable<Any?>>).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(j(this))
        val map = hashMapOf(
            "date" to SimpleDate(org.joda.time.LocalDate(feedData.startTimestamp * 1000L)).toString(),
                "baby_data_name" to when (feedData.feedType) {
                  1, 2 -> "feed_breast"
                  else -> "feed_bottle"
                });

        Blaster.logEvent("button_click_log_summary_selected_remove", map)
      }
    }

    // Types 1 and 2 are shown as breastfeeding, 3 and 4 as bottle, and 5 and 6 as pumping. Any
    // other type keeps DEFAULT_VALUE and stops below after the analytics event.
    var layoutRes = DEFAULT_VALUE
    when (feedData.feedType) {
      1, 2 -> {
        alertCard.titleText.setText(R.string.summary_chart_title_breast_feed)
        layoutRes = R.layout.summary_chart_breastfeed_content
      }
      3 -> {
        alertCard.titleText.setText(R.string.summary_chart_title_breast_bottle_breast_milk)
        layoutRes = R.layout.summary_chart_bottle_content
      }
      4 -> {
        alertCard.titleText.setText(R.string.summary_chart_title_breast_bottle_formula)
        layoutRes = R.layout.summary_chart_bottle_content
      }
      5, 6 -> {
        alertCard.titleText.setText(R.string.summary_chart_title_pump)
        layoutRes = R.layout.summary_chart_pump_content
      }
      else -> {
      }
    }

    val isBreast = feedData.feedType == 2 || feedData.feedType == 1
    val isBottle = feedData.feedType == 3 || feedData.feedType == 4
    val isPump = feedData.feedType == 6 || feedData.feedType == 5

    val blastMap = hashMapOf(
      "date" to SimpleDate(org.joda.time.LocalDate(feedData.startTimestamp * 1000L)).toString()
    )
    if (isBreast) {
      // The duration reported is the left plus right breast time.
      blastMap.put("duration", (feedData.breastLeftTime + feedData.breastRightTime).toString())
      Blaster.logEvent("button_click_log_summary_select_feed_breast", blastMap)
    } else if (isBottle) {
      Blaster.logEvent("button_click_log_summary_select_feed_bottle", blastMap)
    } else if (isPump) {
      Blaster.logEvent("button_click_log_summary_select_pumping", blastMap)
    }

    if (layoutRes == DEFAULT_VALUE) {
      return
    }

    // The detached fragment has no activity to inflate with, so the card is left as is.
    if (activity == null) {
      return
    }

    DataBindingUtil.inflate<ViewDataBinding>(activity!!.layoutInflater,
        layoutRes, alertCard.contentContainer, false).apply {
      setVariable(29, feedData)

      alertCard.subtitleText.text = SimpleDate(org.joda.time.LocalDate(feedData.startTimestamp * 1000L)).toDisplayString(appContext)
      alertCard.setContentView(root)
      alertCard.setActionsVisible(true)
      alertCard.leftAction.setText(R.string.chart_delete)
      alertCard.leftAction.setTextColor(Color.RED)
      alertCard.leftAction.setOnClickListener(removeListener)

      Observable.defer(u(this@SummaryChart, feedData) as rx.functions.Func0<Observable<Any?>>).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(o(this@SummaryChart))
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
  }

  /**
   * Wraps the action card view. Callers set title, content and actions, then call show; hide also
   * resets the allergic line.
   */
  inner class AlertCard(val root: View) {
    val titleText = root.findViewById<TextView>(R.id.action_card_title)
    val subtitleText = root.findViewById<TextView>(R.id.action_card_subtitle)
    val lastTitleText = root.findViewById<TextView>(R.id.action_card_lasttitle)
    val contentContainer = root.findViewById<ViewGroup>(R.id.action_content)
    val leftAction = root.findViewById<TextView>(R.id.left_action)
    val middleAction = root.findViewById<TextView>(R.id.middle_action)
    val rightAction = root.findViewById<TextView>(R.id.right_action)
    val dstText = root.findViewById<TextView>(R.id.action_card_dst)

    init {
      lastTitleText.visibility = View.GONE
      // The right action clears both selections, hides the card and redraws the columns.
      rightAction.setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View?) {
          selectedDate = null
          selectedItemId = null
          alertCard.hide()
          invalidateAll()
        }
      })
    }


    /**
     * Replaces any previous content, so the card holds one content view at a time.
     */
    fun setContentView(v: View): AlertCard {
      contentContainer.removeAllViews()
      contentContainer.addView(v)

      return this
    }

    /**
     * Null or empty text hides the DST line.
     */
    fun setDstText(text: String?) {
      dstText.text = text
      if (TextUtils.isEmpty(text)) {
        dstText.visibility = View.GONE
      } else {
        dstText.visibility = View.VISIBLE
      }
    }

    /**
     * Only VISIBLE or GONE are accepted; any other value throws IllegalStateException.
     */
    fun setLastTitleVisibility(visibility: Int) {
      Preconditions.checkState(visibility == View.VISIBLE
          || visibility == View.GONE)
      lastTitleText.visibility = visibility
    }

    fun setEditAction(x: OnSingleClickListener): AlertCard {
      middleAction.setText(R.string.chart_edit)
      middleAction.setTextColor(ContextCompat.getColor(appContext, R.color.purple))
      middleAction.setOnClickListener(x)
      return this
    }

    /**
     * Hidden actions use INVISIBLE so the card keeps their space; the right action is never
     * changed here.
     */
    fun setActionsVisible(z: Boolean): AlertCard {
      leftAction.visibility = if (z) View.VISIBLE else View.INVISIBLE
      middleAction.visibility = if (z) View.VISIBLE else View.INVISIBLE

      return this
    }

    fun show() {
      root.visibility = View.VISIBLE
    }

    fun hide() {
      root.visibility = View.GONE

      lastTitleText.visibility = View.GONE
    }
  }

  /**
   * Rebuilds the type filter and both adapters. The cache is evicted first because cached days
   * keep the old filter.
   */
  fun setupAdapters() {
    val keyTypes = if (arguments != null && arguments!!.containsKey("keyTypes")) {
      arguments!!.getStringArray("keyTypes")
    } else {
      null
    }
    // Fixed key types enable only the listed types and hide the filter UI and the sort label;
    // other types stay absent, so they are hidden.
    if (keyTypes != null && keyTypes.isNotEmpty()) {
      keyTypes.forEach {
        typeFilter.put(BabyLogType.fromKey(it), true)
      }
      filterLayout.visibility = View.GONE
      sortByLabel.visibility = View.GONE
      filteredByKeyTypes = true
    } else {
      val types = BabyLogType.values()
      // Reads the user's choice for the first ten BabyLogType values.
      for (i in 0 until 10) {
        typeFilter.put(types[i], userPref.isTypeShown(types[i]))
      }
    }

    scrollToCurrentTime()

    val pref = BabyPref(appContext)
    var dateStart: SimpleDate? = SimpleDate.parse(pref.normalizeDate(pref.getBirthday("")))
    val today = SimpleDate.today()
    // In home the chart shows five days, from four days ago to today.
    if (inHome) {
      dateStart = today.addDays(-4)
    } else if (dateStart == null || today.daysSince(dateStart) < 7) {
      if (dateStart != null && today.daysSince(dateStart) < 7) {
        dateStart = today.addDays(-6)
      } else {
        dateStart = today.addDays(-365)
      }
    }

    dayCache.evictAll()

    daysList.adapter = DetailAdapter(dateStart!!)
    headerList.adapter = HeadAdapter(dateStart)
  }

  /**
   * Selecting an item clears any date selection, and tapping the selected item again deselects it.
   * The card is hidden in both cases so the caller can refill it.
   */
  fun toggleItemSelection(itemId: String?) {
    selectedDate = null
    if (selectedItemId == itemId) {
      selectedItemId = null
    } else {
      selectedItemId = itemId
    }

    alertCard.hide()
    invalidateAll()
  }

  /**
   * Rebuilds the adapters with the new filter. The empty-filter toast runs now if visible, or is
   * deferred through refreshOnVisible.
   */
  fun onEventMainThread(event: FilterChangedEvent) {
    setupAdapters()
    if (userVisibleHint) {
      checkFilterEmpty()
    } else {
      refreshOnVisible = true
    }
    filterLayout.setTypeChecked(event.logType, event.enabled)
  }

  /**
   * Maps adapter positions to dates with position 0 as the newest day.
   */
  abstract class DayAdapter<VH : RecyclerView.ViewHolder>(val startDate: SimpleDate) :
      RecyclerView.Adapter<VH>() {
    /**
     * Fixed when the adapter is built: a start of six days ago gives 7 items. The count only
     * changes when setupAdapters builds new adapters.
     */
    val dayCount: Int = SimpleDate.today().daysSince(startDate) + 1

    override fun getItemCount(): Int {
      return dayCount
    }

    /**
     * Same mapping as onBindViewHolder, so the scroll listener can read the date of a visible
     * column.
     */
    fun getDateAt(index: Int): SimpleDate {
      return startDate.addDays(dayCount - 1 - index)
    }
  }

  inner class DetailViewHolder(val dayView: DayView) : RecyclerView.ViewHolder(dayView)

  /**
   * The two head layouts hold different views, so the adapter reads each of these with ?. rather
   * than assuming it exists.
   */
  inner class HeadHolder(val root: View) : RecyclerView.ViewHolder(root) {
    val monthDayText = root.findViewById<TextView>(R.id.month_day)
    val weekDayText = root.findViewById<TextView>(R.id.week_day)
    val monthAndDayText = root.findViewById<TextView>(R.id.month_and_day)
  }
}

// Day helpers on SimpleDate for this chart; a day starts at local midnight.
private fun SimpleDate.startMillis(): Long = localDate.toDateTimeAtStartOfDay().millis
/**
 * Integer division truncates the local midnight to whole epoch seconds.
 */
private fun SimpleDate.startSeconds(): Long = startMillis() / 1000L
private fun SimpleDate.addDays(days: Int): SimpleDate = SimpleDate(localDate.plusDays(days))
/**
 * Gives a calendar at the day's local midnight, used here only for its time zone.
 */
private fun SimpleDate.toCalendar(): java.util.Calendar = localDate.toDateTimeAtStartOfDay().toGregorianCalendar()
private fun SimpleDate.isSameDay(other: SimpleDate): Boolean = this == other
private fun SimpleDate.dayOfMonth(): Int = localDate.dayOfMonth
/**
 * Formats through the other SimpleDate type built from the same local date.
 */
private fun SimpleDate.toDisplayString(context: Context): String =
    com.weldetra.android.trion.data.SimpleDate(localDate).formatForUi(context)
