/*
 * Renders a home-screen card with five quick-log tiles (feed, sleep, diaper, pump, activity), each
 * driven by a QuickLogType that supplies its icon, strings and colors. The init block inflates the
 * layout, injects dependencies and wraps each tile in a QuickLogCardItemViewHolder, collecting the
 * tiles' chronometers in timers. bindData passes each QuickLogCardItem from a QuickLogCardData to
 * bindItem. bindItem picks a running-timer look, a hint, an overdue notice or last-log details,
 * then attaches a click listener. Attaching to and detaching from the window starts and stops
 * every chronometer, and animateCardVisibility animates the inner card's height to expand or
 * collapse it.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.SystemClock
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import com.weldetra.android.baby.R
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.ui.newhome.datamanager.BabyInfoDataManager
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.weldetra.android.freeway.premium.model.UserPlans
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.android.trion.di.Injection
import javax.inject.Inject

class QuickLogCard(context: Context, attrs: AttributeSet? = null) : BaseCard(context, attrs) {
  override fun createViewHolder(): BaseCardViewHolder = QuickLogCardViewHolder(this)

  /**
   * Filled by Injection in init, which must run before currentBabyFeatures is read there.
   */
  @Inject
  lateinit var babyInfoManager: BabyInfoDataManager

  @Inject
  lateinit var rnUserPlanManager: RNUserPlanManager

  /**
   * Each constant bundles one tile's resources: icon, title, subtitle, default description,
   * empty-state hint, add indicator for free and premium users, and normal and highlight
   * background colors. The getters below only return them.
   */
  enum class QuickLogType(
      @DrawableRes private val iconRes: Int,
      @StringRes private val typeStringRes: Int,
      @StringRes private val subTitleRes: Int,
      @StringRes private val subDescRes: Int,
      @StringRes private val hintRes: Int,
      @DrawableRes private val addRes: Int,
      @DrawableRes private val premiumAddRes: Int,
      @ColorRes private val bgColor: Int,
      @ColorRes private val highlightBgColor: Int,
      @ColorRes private val typeColorRes: Int
  ) {
    FEED(
        R.drawable.ic_quick_log_feed,
        R.string.quick_log_card_feed,
        R.string.quick_log_card_feed_last_fed,
        R.string.quick_log_card_feed_breast,
        R.string.quick_log_card_feed_hint,
        R.drawable.ic_feed_add,
        R.drawable.diamond_feed,
        R.color.bg_log_feed,
        R.color.bg_highlight_log_feed,
        R.color.log_feed
    ),
    SLEEP(
        R.drawable.ic_quick_log_sleep,
        R.string.quick_log_card_sleep,
        R.string.quick_log_card_sleep_awake,
        R.string.quick_log_card_today,
        R.string.quick_log_card_sleep_hint,
        R.drawable.ic_sleep_add,
        R.drawable.diamond_sleep,
        R.color.bg_log_sleep,
        R.color.bg_highlight_log_sleep,
        R.color.log_sleep
    ),
    DIAPER(
        R.drawable.ic_quick_log_diaper,
        R.string.quick_log_card_diaper,
        R.string.quick_log_card_diaper_changed,
        R.string.quick_log_card_today,
        R.string.quick_log_card_diaper_hint,
        R.drawable.ic_diaper_add,
        R.drawable.diamond_diaper,
        R.color.bg_log_diaper,
        R.color.bg_highlight_log_diaper,
        R.color.log_diaper
    ),
    PUMP(
        R.drawable.ic_quick_log_pump,
        R.string.quick_log_card_pump,
        R.string.quick_log_card_pump_pumped,
        R.string.quick_log_card_pump_total,
        R.string.quick_log_card_pump_hint,
        R.drawable.ic_pump_add,
        R.drawable.diamond_pumping,
        R.color.bg_log_pump,
        R.color.bg_highlight_log_pump,
        R.color.log_pumping
    ),
    ACTIVITY(
        R.drawable.ic_quick_log_activity,
        R.string.quick_log_card_activity,
        R.string.quick_log_card_last_activity,
        R.string.quick_log_card_tummy,
        R.string.quick_log_card_activity_hint,
        R.drawable.ic_activity_add,
        R.drawable.diamond_activity,
        R.color.bg_log_activity,
        R.color.bg_highlight_log_activity,
        R.color.log_activity
    );

    @DrawableRes
    fun getIconRes(): Int {
      return this.iconRes
    }

    @StringRes
    fun getTypeStringRes(): Int {
      return typeStringRes
    }

    @StringRes
    fun getSubTitleRes(): Int {
      return subTitleRes
    }

    @StringRes
    fun getSubDescRes(): Int {
      return subDescRes
    }

    @StringRes
    fun getHintRes(): Int {
      return hintRes
    }

    @DrawableRes
    fun getAddRes(): Int {
      return addRes
    }

    @DrawableRes
    fun getPremiumAddRes(): Int {
      return premiumAddRes
    }

    @ColorRes
    fun getBgColor(): Int {
      return bgColor
    }

    @ColorRes
    fun getHighlightBgColor(): Int {
      return highlightBgColor
    }

  }

  /**
   * Present on an item only while that log is being tracked. side 0 shows no side label, 1 shows
   * the left prefix and any other value the right prefix. startTimeSec is wall-clock epoch
   * seconds.
   */
  data class LogTimerState(
      val isPaused: Boolean,
      val side: Int,
      val startTimeSec: Long
  )

  /**
   * The defaults describe a logged entry with no details. ifLogged false shows the hint, and
   * ifOverdue only matters when distance and span are both empty. subTypeRes is read only for FEED
   * and ACTIVITY, span only for DIAPER, and data for the other types.
   */
  data class QuickLogCardItem(
      val timerState: LogTimerState? = null,
      val ifLogged: Boolean = true,
      val ifOverdue: Boolean = false,
      @StringRes val subTypeRes: Int = 0,
      val distance: String = "",
      val data: String = "",
      val span: SpannableString? = null,
      val breastSide: String = ""
  )

  /**
   * Holds one item per tile, plus the baby id that is passed to every tile's click listener.
   */
  data class QuickLogCardData(
      val feed: QuickLogCardItem,
      val sleep: QuickLogCardItem,
      val diaper: QuickLogCardItem,
      val pump: QuickLogCardItem,
      val activity: QuickLogCardItem,
      val babyId: Long,
      val userPlans: UserPlans?
  )

  private val feedHolder: QuickLogCardItemViewHolder
  private val sleepHolder: QuickLogCardItemViewHolder
  private val diaperHolder: QuickLogCardItemViewHolder
  private val pumpHolder: QuickLogCardItemViewHolder
  private val activityHolder: QuickLogCardItemViewHolder
  private var dataBound = false
  /**
   * Filled in init in tile order so that attaching and detaching can start and stop all five
   * chronometers together.
   */
  private val timers: ArrayList<Chronometer> = arrayListOf()

  class QuickLogCardItemViewHolder(
      val itemView: View,
      val cardType: QuickLogType,
      context: Context,
      private val babyFeatureLiveData: LiveData<BabyInfoDataManager.CurrentBabyFeature>
  ) {
    val timer: Chronometer = itemView.findViewById(R.id.timer)
    val icon: ImageView = itemView.findViewById(R.id.icon)
    val typeView: TextView = itemView.findViewById(R.id.type)
    val textView: TextView = itemView.findViewById(R.id.text)
    val timerLabel: TextView = itemView.findViewById(R.id.timerLabel)
    val indicateIcon: ImageView = itemView.findViewById(R.id.indicateIcon)

    // Colors and strings are resolved once per holder, so each later bind only assigns them.
    val highlightColor = ContextCompat.getColor(context, cardType.getHighlightBgColor())
    val typeString = context.resources.getString(cardType.getTypeStringRes())
    val bgColor = ContextCompat.getColor(context, cardType.getBgColor())

    val textColor = ContextCompat.getColor(context, R.color.black)
    val leftPrefix = context.getString(R.string.timer_prefix_left)
    val rightPrefix = context.getString(R.string.timer_prefix_right)
    val limitPrefix = context.getString(R.string.timer_prefix_limit_reached)

    init {
      icon.setImageResource(cardType.getIconRes())
    }

    // Appends each non-empty extra text after a newline and styles only the title span bold and
    // black. Example: title "A" with texts "B" and "" gives "A\nB", with both spans covering index
    // 0 to 1.
    fun buildTitle(title: String, vararg texts: String): SpannableString {
      var fullTitle = title
      for (text in texts) {
        if (!TextUtils.isEmpty(text)) {
          fullTitle += "\n$text"
        }
      }
      return SpannableString(fullTitle).apply {
        setSpan(StyleSpan(Typeface.BOLD), 0, title.length, 0)
        setSpan(ForegroundColorSpan(textColor), 0, title.length, 0)
      }
    }

    companion object {
      /**
       * Chooses one of four looks. A timer state gives the highlighted tracking look. Otherwise,
       * ifLogged false shows the hint, and an overdue item with empty distance and span shows the
       * overdue text. Anything else shows the title, subtitle and last action above the distance
       * and data. Each branch resets the visibility, tint and background that the other branches
       * change, because holders are rebound in place.
       */
      fun bindItem(
          holder: QuickLogCardItemViewHolder,
          quickLogCardItem: QuickLogCardItem,
          babyId: Long,
          activity: Activity,
          setClickListener: Boolean = true
      ) {
        val cardType = holder.cardType
        val resources = activity.resources
        if (quickLogCardItem.timerState != null) {
          // tracking
          holder.itemView.setBackgroundColor(holder.highlightColor)
          // The tint is set on the icon's drawable itself and is cleared again in the idle branch.
          holder.icon.drawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
          holder.indicateIcon.setImageResource(R.drawable.ic_quick_log_card_icon_open)
          holder.typeView.text = holder.buildTitle(
              if (holder.cardType == QuickLogType.ACTIVITY) "TUMMY" else holder.typeString
          )
          holder.textView.visibility = View.GONE

          // Paused takes precedence over side: the limit text is shown, and below, the chronometer
          // is hidden and stopped.
          if (quickLogCardItem.timerState.isPaused) {
            holder.timerLabel.visibility = View.VISIBLE
            holder.timerLabel.text = holder.limitPrefix
          } else {
            // side 1 gives the left prefix, and any other non-zero value gives the right prefix.
            if (quickLogCardItem.timerState.side != 0) {
              holder.timerLabel.visibility = View.VISIBLE

              holder.timerLabel.text =
                  if (quickLogCardItem.timerState.side == 1) holder.leftPrefix else holder.rightPrefix
            } else {
              holder.timerLabel.visibility = View.GONE
            }
          }

          if (quickLogCardItem.timerState.isPaused) {
            holder.timer.visibility = View.GONE
            holder.timer.stop()
          } else {
            // Example: started 90 s ago, so base is elapsedRealtime minus 90000 and the
            // chronometer reads 1:30. start() is called here and again in
            // onAttachedToWindow.
            holder.timer.visibility = View.VISIBLE
            // Chronometer base is on the elapsed-realtime clock, the start time is wall-clock seconds
            holder.timer.base = SystemClock.elapsedRealtime() -
                (System.currentTimeMillis() - quickLogCardItem.timerState.startTimeSec * 1000L)
            holder.timer.start()
          }

        } else {
          holder.itemView.setBackgroundColor(holder.bgColor)
          holder.icon.drawable.clearColorFilter()
          // Premium users get the type's premium indicator instead of the plain add icon.
          holder.indicateIcon.setImageResource(
              if (PremiumManager.isPremium()) holder.cardType.getPremiumAddRes() else holder.cardType.getAddRes()
          )
          holder.textView.visibility = View.VISIBLE

          holder.timerLabel.visibility = View.GONE
          holder.timer.visibility = View.GONE
          // Stopped so that a tile which leaves tracking no longer ticks while its chronometer is
          // hidden.
          holder.timer.stop()

          if (!quickLogCardItem.ifLogged) {
            holder.typeView.text = holder.buildTitle(holder.typeString)
            holder.textView.text = resources.getString(holder.cardType.getHintRes())
          } else {
            if (quickLogCardItem.ifOverdue && TextUtils.isEmpty(quickLogCardItem.distance) && TextUtils.isEmpty(
                    quickLogCardItem.span
                )
            ) {
              holder.typeView.text = holder.buildTitle(holder.typeString)
              holder.textView.text = resources.getString(R.string.quick_log_card_overdue)
            } else {
              val lastLogTimeStr = resources.getString(holder.cardType.getSubTitleRes())
              // FEED and ACTIVITY show the item's own subtype string, while the other types use
              // their fixed description.
              val lastActionStr = resources.getString(
                  if (cardType == QuickLogType.FEED || cardType == QuickLogType.ACTIVITY) {
                    quickLogCardItem.subTypeRes
                  } else {
                    cardType.getSubDescRes()
                  }
              )

              holder.typeView.text = holder.buildTitle(holder.typeString, lastLogTimeStr, lastActionStr)
              // Only DIAPER shows the prebuilt span; every other type shows the plain data string
              // after the distance.
              holder.textView.text = TextUtils.concat(
                  "\n",
                  quickLogCardItem.distance,
                  "\n",
                  if (holder.cardType == QuickLogType.DIAPER) quickLogCardItem.span else quickLogCardItem.data
              )
            }
          }
        }

        // bindData uses the default, so every bind replaces the tile's listener with one built for
        // the current baby id.
        if (setClickListener) {
          holder.itemView.setOnClickListener(
              QuickLogClickListener(
                  babyId, holder, activity
              )
          )
        }

      }
    }

  }

  /**
   * Order matters here: the layout must be inflated before findViewById, and injection must run
   * before babyInfoManager is read. checkNotNull throws IllegalStateException when findActivity
   * returns null, so the card can only be built from an activity context.
   */
  init {
    LayoutInflater.from(context).inflate(R.layout.home_card_quick_log, this, true)
    Injection.Companion.inject(context, this)
    val activity = checkNotNull(findActivity(context))
    val babyFeature = babyInfoManager.currentBabyFeatures

    val feedCardView = findViewById<View>(R.id.feedCard)
    feedHolder = QuickLogCardItemViewHolder(feedCardView, QuickLogType.FEED, activity, babyFeature)
    timers.add(feedHolder.timer)

    val sleepCardView = findViewById<View>(R.id.sleepCard)
    sleepHolder = QuickLogCardItemViewHolder(
        sleepCardView, QuickLogType.SLEEP, activity, babyFeature
    )
    timers.add(sleepHolder.timer)

    val diaperCardView = findViewById<View>(R.id.diaperCard)
    diaperHolder = QuickLogCardItemViewHolder(
        diaperCardView, QuickLogType.DIAPER, activity, babyFeature
    )
    timers.add(diaperHolder.timer)

    val pumpCardView = findViewById<View>(R.id.pumpCard)
    pumpHolder = QuickLogCardItemViewHolder(
        pumpCardView, QuickLogType.PUMP, activity, babyFeature
    )
    timers.add(pumpHolder.timer)

    val activityHolderView = findViewById<View>(R.id.activityCard)
    activityHolder = QuickLogCardItemViewHolder(
        activityHolderView, QuickLogType.ACTIVITY, activity, babyFeature
    )
    timers.add(activityHolder.timer)
  }

  /**
   * Returns without binding anything if no activity can be found from the context; otherwise
   * rebinds all five tiles with the same baby id.
   */
  fun bindData(quickLogCardData: QuickLogCardData) {
    val activity = findActivity(context) ?: return
    dataBound = true
    QuickLogCardItemViewHolder.bindItem(
        feedHolder, quickLogCardData.feed, quickLogCardData.babyId, activity
    )
    QuickLogCardItemViewHolder.bindItem(
        sleepHolder, quickLogCardData.sleep, quickLogCardData.babyId, activity
    )
    QuickLogCardItemViewHolder.bindItem(
        diaperHolder, quickLogCardData.diaper, quickLogCardData.babyId, activity
    )
    QuickLogCardItemViewHolder.bindItem(
        pumpHolder, quickLogCardData.pump, quickLogCardData.babyId, activity
    )
    QuickLogCardItemViewHolder.bindItem(
        activityHolder, quickLogCardData.activity, quickLogCardData.babyId,
        activity
    )
  }

  /**
   * A Chronometer shows elapsedRealtime minus its base, so restarting after reattach shows the
   * correct running time without recomputing the base.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    for (timer in timers) {
      timer.start()
    }
  }

  /**
   * Stops the chronometers ticking while the card is off the window.
   */
  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    for (timer in timers) {
      timer.stop()
    }
  }

  companion object {

    @JvmStatic
    fun animateCardVisibility(
        quickLogCard: QuickLogCard,
        show: Boolean
    ) {
      val height = PixelUtils.dpToPx(quickLogCard.context.resources, 400).toInt()
      val targetHeight = if (show) height else 0

      val quickLogCardHeightAnimator = ValueAnimator.ofInt(
          quickLogCard.findViewById<CardView>(R.id.quickLogCard).measuredHeight,
          targetHeight
      )
      quickLogCardHeightAnimator.duration = 200
      quickLogCardHeightAnimator.interpolator = AccelerateDecelerateInterpolator()
      quickLogCardHeightAnimator.addUpdateListener(CardHeightUpdateListener(quickLogCard, show))

      // Only the show path changes visibility here, and it does so before the animation starts.
      if (show) {
        quickLogCard.findViewById<CardView>(R.id.quickLogCard).visibility = View.VISIBLE
      }

      quickLogCardHeightAnimator.start()
    }
  }
}
