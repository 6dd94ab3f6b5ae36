/*
 * Renders a compact, scrollable pattern chart inside a card. A horizontal RecyclerView shows one
 * fixed-width DayView per entry of the adapter's dayDataList, and every DayView paints through one
 * shared PatternChartDrawer that maps seconds within a day to vertical pixels. When the day column
 * is first laid out, a one-shot listener moves the now indicator to the current time of day and
 * scrolls the content so that moment sits mid-view. Taps on the card, or on any day, feed or log
 * inside it, all go to the same clickListener, so the thumbnail reacts as a single target;
 * setUnread toggles the unread dot.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.annotation.ColorInt
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.base.getColorCompat
import com.weldetra.android.baby.data.SimpleDate
import com.weldetra.android.baby.storage.db.BabyFeedDataView
import com.weldetra.android.baby.storage.db.BabyLog
import com.weldetra.android.baby.ui.chart.DayView
import com.weldetra.android.baby.ui.dailyLog.solid.model.Category
import com.weldetra.android.baby.ui.dailyLog.solid.model.SolidMenuFactory
import kotlin.math.max
import org.joda.time.DateTimeZone

class PatternChartThumbnail @SuppressLint("ClickableViewAccessibility")
constructor(context: Context, attrs: AttributeSet?) : CardView(context, attrs, 0) {

  /**
   * Created in init around the shared drawer; the days it shows come from its public dayDataList.
   */
  private val adapter: DetailAdapter
  /**
   * Bound to the card once in init and read again at each day tap by the adapter, so reassigning
   * it later changes what day taps call but not the card's own listener.
   */
  var clickListener: View.OnClickListener

  init {
    val resources = context.resources
    // One drawer instance, built from resources here, is shared by every DayView the adapter
    // creates.
    val drawer = PatternChartDrawer(resources)
    adapter = DetailAdapter(drawer)
    LayoutInflater.from(context).inflate(R.layout.pattern_chart_thumbnail, this, true)
    findViewById<RecyclerView>(R.id.daysRecyclerView).layoutManager =
      LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    // The header row gets a height taken from a home-screen dimension before the list is attached.
    var layoutParams = findViewById<LinearLayout>(R.id.dateLabels).layoutParams
    layoutParams.height = getResources().getDimensionPixelSize(R.dimen.summary_chart_head_height_in_home)
    findViewById<LinearLayout>(R.id.dateLabels).layoutParams = layoutParams
    findViewById<RecyclerView>(R.id.daysRecyclerView).adapter = adapter
    // Captured once at construction, so the indicator reflects the time the card was built, not
    // later times.
    val currentSec = getCurrentSec()
    findViewById<RecyclerView>(R.id.daysRecyclerView).addOnLayoutChangeListener(
      object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
          v: View,
          left: Int, top: Int, right: Int, bottom: Int,
          oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
        ) {
          // The list height stands for a full 86400-second day, e.g. at noon (43200 s) with 2400
          // px the indicator sits at y = 1200.
          val scrollerHeight = bottom - top
          val y = currentSec * scrollerHeight / 86400f
          findViewById<RelativeLayout>(R.id.nowIndicator).translationY = y
          val visibleHeight = findViewById<ScrollView>(R.id.contentScrollView).height
          // Centers now in the visible area, clamped to the scroll range: with 2400 px content,
          // 600 px visible and noon, scrollY = min(max(1200 - 300, 0), 1800) = 900; early morning
          // times clamp to 0.
          findViewById<ScrollView>(R.id.contentScrollView).scrollY =
              Math.min(
                Math.max((currentSec / 86400f * scrollerHeight - visibleHeight / 2), 0f),
                (scrollerHeight - visibleHeight).toFloat()
              ).toInt()
          // Removing itself makes this run only on the first layout, so later relayouts keep the
          // user's scroll position.
          findViewById<RecyclerView>(R.id.daysRecyclerView).removeOnLayoutChangeListener(this)
        }
      })

    // The card gets the same listener instance that the day views forward their taps to.
    clickListener = ThumbnailClickListener(context, this)
    setOnClickListener(clickListener)
  }

  // Seconds from the start of today until now, adjusted when today is not 24 hours long.
  private fun getCurrentSec(): Long {
    val startOfTheDay = SimpleDate.today()
    val nowSec = SimpleDate.today().toSeconds()
    val startOfTomorrow = startOfTheDay.plusDays(1).toSeconds()
    // Despite the name, this holds the zone's full UTC offset in seconds at nowSec, read from the
    // calendar's time zone.
    val dstGap = DateTimeZone
        .forTimeZone(startOfTheDay.toCalendar().timeZone)
        .getOffset(nowSec * 1000L) / 1000L
    // Zero on a 24-hour day, positive when the day is shorter and negative when it is longer, e.g.
    // -3600 on a 25-hour day.
    val gap = 86400 -
        (startOfTomorrow - nowSec)
    var scrollY: Long = 0L
    if (gap < 0) {
      scrollY = dstGap + gap + Math.abs(gap) / 2
    }
    if (gap < 0) {
      scrollY = dstGap + gap + Math.abs(gap) / 2
    }
    val millisecondsNow = System.currentTimeMillis() / 1000L
    val timezoneAdjustedNow = millisecondsNow - dstGap
    // The branch depends on the sign of gap and on the offset-adjusted current time; on an
    // ordinary day gap is 0, so only the last branch applies.
    return if ((gap > 0 && timezoneAdjustedNow > 0) || (gap < 0 && timezoneAdjustedNow > -gap)) {
      millisecondsNow + gap - nowSec
    } else if (gap < 0 && Math.abs(timezoneAdjustedNow) < -gap) {
      scrollY  + timezoneAdjustedNow / 2 - nowSec
    } else {
      // Plain elapsed time: with start of day at 1,000,000 epoch seconds and now at 1,030,000, the
      // result is 30000.
      millisecondsNow - nowSec
    }
  }

  inner class DetailViewHolder(val dayView: DayView) : RecyclerView.ViewHolder(dayView)

  /**
   * Pairs one calendar day with the feeds and logs plotted in its column.
   */
  class PatternChartDayData(val date: SimpleDate, val dailyData: DayView.DailyData)

  inner class DetailAdapter(val drawer: DayView.Drawer) :
      RecyclerView.Adapter<DetailViewHolder>() {

    /**
     * Assigning a new list does not notify the RecyclerView by itself; getItemCount and
     * onBindViewHolder simply read whatever list is current.
     */
    var dayDataList: List<PatternChartDayData> = emptyList()

    override fun getItemCount(): Int = dayDataList.size

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
      val data = dayDataList[position]
      // Wraps the data as DailyDataV2 with an empty solid menu, so this chart carries no
      // solid-food categories.
      holder.dayView.loadDate(
        data.date,
        DayView.DailyDataV2(data.dailyData.feeds, data.dailyData.logs, SolidMenuFactory.SolidMenu(arrayOf<Category>()))
      )
      // Replaced on every bind because holders are recycled; each callback ignores its arguments
      // and reports the day view to clickListener as read at tap time.
      holder.dayView.setOnClickListener(object : DayView.OnClickListener {
        override fun onDateClick(simpleDate: SimpleDate?, v: DayView.DailyDataV2?) {
          clickListener.onClick(holder.dayView)
        }

        override fun onFeedClick(view: BabyFeedDataView?) {
          clickListener.onClick(holder.dayView)
        }

        override fun onLogClick(view: BabyLog?, v: DayView.DailyDataV2?) {
          clickListener.onClick(holder.dayView)
        }
      })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
      val dayView = DayView(parent.context)
      // Each day is a fixed-width column spanning the list's full height, which the layout
      // listener treats as 24 hours.
      val width = parent.resources.getDimensionPixelSize(R.dimen.summary_chart_daily_width)
      dayView.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT)
      dayView.setDrawer(drawer)
      return DetailViewHolder(dayView)
    }
  }

  /**
   * GONE rather than INVISIBLE, so the layout reclaims the dot's space when there is nothing
   * unread.
   */
  fun setUnread(unread: Boolean) {
    findViewById<View>(R.id.unreadDot).visibility = if (unread) View.VISIBLE else View.GONE
  }

  /**
   * Maps seconds into the day to y = seconds * canvas height / 86400. Point events draw a square
   * icon of side rectMargin centered on that y at the left edge, and ranges draw bars to the right
   * of that icon column. Paints, drawables and the caller's rect are mutated on each call rather
   * than allocated.
   */
  class PatternChartDrawer(resources: Resources) : DayView.Drawer {

    @ColorInt
    private val gridColor = getColorCompat(resources, R.color.grey_100)
    @ColorInt
    private val accentColor = getColorCompat(resources, R.color.orange)
    @ColorInt
    private val sleepColor = getColorCompat(resources, R.color.chart_sleep_color)
    @ColorInt
    private val breastColor = getColorCompat(resources, R.color.chart_breast_color)

    /**
     * Dashed accent stroke, used only to outline DST gaps.
     */
    private val linePaint = Paint()
    /**
     * Solid paint whose colour each draw call sets just before use.
     */
    private val fillPaint = Paint()

    private val poopDrawable = resources.getDrawable(R.drawable.ic_chart_diaper_poo, null)
    private val pumpDrawable = resources.getDrawable(R.drawable.ic_chart_pump, null)

    private val diaperDrawable = resources.getDrawable(R.drawable.ic_chart_diaper, null)

    private val feedDrawable = resources.getDrawable(R.drawable.ic_chart_feed, null)
    private val formulaDrawable = resources.getDrawable(R.drawable.ic_chart_feed_formula, null)
    private val solidDrawable = resources.getDrawable(R.drawable.ic_chart_feed_solids, null)
    private val solidAllergicDrawable = resources.getDrawable(R.drawable.ic_chart_feed_solids_allergic, null)

    private val iconPadding = resources.getDimensionPixelSize(R.dimen.summary_chart_icon_padding)
    private val rectMargin = resources.getDimensionPixelSize(R.dimen.summary_chart_rect_margin)
    private val secondsPerDay = 86400

    init {
      fillPaint.flags = Paint.ANTI_ALIAS_FLAG

      linePaint.color = accentColor
      linePaint.style = Paint.Style.STROKE
      linePaint.strokeWidth = 3F
      // Dashes of 10 px separated by 20 px spaces.
      linePaint.pathEffect = DashPathEffect(floatArrayOf(10F, 20F), 0F)

    }

    override fun drawBackground(canvas: Canvas, date: SimpleDate) {
      fillPaint.color = Color.WHITE
      // White fill, then a thin grid-coloured line down the left edge that separates adjacent
      // days.
      canvas.drawRect(0F, 0F, canvas.width.toFloat(), canvas.height.toFloat(), fillPaint)
      fillPaint.color = gridColor
      canvas.drawLine(0F, 0F, 1F, canvas.height.toFloat(), fillPaint)
    }

    override fun drawDstGap(canvas: Canvas, start: Long, end: Long, gap: Long) {
      val offset = end - start
      val top : Float
      val bottom : Float
      // A negative gap (an extra hour) is marked as the band ending at the transition, a positive
      // one as the band starting there; e.g. offset 7200 s, gap -3600 s, height 2400 px gives top
      // 100 and bottom 200.
      if (gap < 0) {
        bottom = offset.toFloat() / secondsPerDay * canvas.height
        top = (offset + gap).toFloat() / secondsPerDay * canvas.height
      } else {
        top = offset.toFloat() / secondsPerDay * canvas.height
        bottom = (offset + gap).toFloat() / secondsPerDay * canvas.height
      }
      canvas.drawRect(0f, top, canvas.width.toFloat(), bottom, linePaint)
    }

    override fun drawBottle(canvas: Canvas, id: String?, time: Long, offset: Long, rect: Rect?) {
      // A null rect means nothing is drawn; otherwise rect is overwritten and is left holding the
      // icon bounds after the call.
      rect?: return
      val icon = feedDrawable
      // E.g. 21600 s (6 h) into a 1200 px day gives tick 300, and the icon spans 300 ±
      // rectMargin/2.
      val tick = ((time - offset) * canvas.height / secondsPerDay).toInt()
      rect.set(0, tick - rectMargin / 2, rectMargin, tick + rectMargin / 2)
      icon.bounds = rect
      icon.draw(canvas)
    }

    override fun drawPump(canvas: Canvas, id: String?, time: Long, offset: Long, rect: Rect?) {
      rect?: return
      // Draws the formula-feed icon.
      val icon = formulaDrawable
      val tick = ((time - offset) * canvas.height / secondsPerDay).toInt()
      rect.set(0, tick - rectMargin / 2, rectMargin, tick + rectMargin / 2)
      icon.bounds = rect
      icon.draw(canvas)
    }

    private fun drawRange(canvas: Canvas, start: Long, end: Long, offset: Long, rect: Rect?, color: Int) {
      rect?: return
      fillPaint.color = color
      val right = canvas.width
      val bottom = canvas.height
      // Clips the range to this day, so parts before midnight or past 86400 s are cut off.
      var leftmost = Math.max(start - offset, 0L)
      var rightmost = Math.min(secondsPerDay.toLong(), end - offset)

      // Bars are at least five minutes tall, so short events stay visible.
      val delta = max(rightmost - leftmost, 5 * 60L)

      if (rightmost - leftmost < delta) {
        val deltaAddition = (delta - (rightmost - leftmost)) / 2
        // Grows evenly on both sides when there is room, otherwise puts all the growth on the side
        // away from the day's edge; e.g. 100–160 s needs 240 s more, cannot grow 120 s below 0,
        // and so becomes 100–400 s.
        if (rightmost + deltaAddition <= secondsPerDay && leftmost - deltaAddition >= 0) {
          leftmost -= deltaAddition
          rightmost += deltaAddition
        } else if (rightmost + deltaAddition <= secondsPerDay) {
          rightmost += 2 * deltaAddition
        } else {
          leftmost -= 2 * deltaAddition
        }
      }

      // Bars start after the rectMargin-wide icon column and stop iconPadding short of the right
      // edge.
      val dimenLeft = rectMargin
      val leftTick = (leftmost * bottom / secondsPerDay).toInt()
      val dimenRight = right - iconPadding
      val rightTick = (rightmost * bottom / secondsPerDay).toInt()

      rect.set(dimenLeft, leftTick, dimenRight, rightTick)
      canvas.drawRect(rect, fillPaint)
    }

    override fun drawSolids(canvas: Canvas, id: String?, time: Long, offset: Long, rect: Rect?, allergic: Boolean) {
      rect?: return
      // Allergic solids get a distinct icon.
      val icon = if (allergic) {
        solidAllergicDrawable
      } else {
        solidDrawable
      }
      val center = ((time - offset) * canvas.height / secondsPerDay).toInt()
      rect.set(0, center - rectMargin / 2, rectMargin, center + rectMargin / 2)
      icon.bounds = rect
      icon.draw(canvas)
    }

    override fun drawDiaper(canvas: Canvas, id: String?, time: Long, offset: Long, rect: Rect?, poo: Boolean) {
      rect?: return
      val icon = if (poo) {
        poopDrawable
      } else {
        diaperDrawable
      }
      val center = ((time - offset) * canvas.height / secondsPerDay).toInt()
      rect.set(0, center - rectMargin / 2, rectMargin, center + rectMargin / 2)
      icon.bounds = rect
      icon.draw(canvas)
    }

    override fun drawOther(canvas: Canvas, id: String?, time: Long, offset: Long, rect: Rect?) {
      rect?: return
      // Uses the pump drawable for these events.
      val icon = pumpDrawable
      val center = ((time - offset) * canvas.height / secondsPerDay).toInt()
      rect.set(0, center - rectMargin / 2, rectMargin, center + rectMargin / 2)
      icon.bounds = rect
      icon.draw(canvas)
    }

    override fun drawSleep(canvas: Canvas, uuid: String, start: Long, end: Long, offset: Long, rect: Rect?) {
      // Sleep and breast feeding both go through drawRange and differ only in colour.
      drawRange(canvas, start, end, offset, rect, sleepColor)
    }

    override fun drawBreast(canvas: Canvas, id: String?, start: Long, end: Long, offset: Long, rect: Rect?) {
      drawRange(canvas, start, end, offset, rect, breastColor)
    }
  }
}
