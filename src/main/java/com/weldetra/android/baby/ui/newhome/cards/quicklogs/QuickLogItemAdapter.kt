/*
 * Adapts a list of Config entries into a row of quick-log tiles, picking one of three layouts per
 * entry and filling it from the shared cardData snapshot. getItemViewType maps each Config to
 * small, large or premium; onCreateViewHolder inflates the matching layout and can force its
 * width; onBindViewHolder looks up the entry's QuickLogCardItem through getItemData and chooses
 * which labels, hints or running chronometer to show. Callers must assign configs and cardData and
 * then have the adapter rebound, since neither setter does that itself. The premium tile adds a
 * discount badge and a countdown LiveData tied to the hosting activity's lifecycle.
 */
package com.weldetra.android.baby.ui.newhome.cards.quicklogs

import android.content.Context
import android.graphics.Typeface
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.base.formatBoldNumbers
import com.weldetra.android.baby.ui.newhome.cards.AnimRippleBg
import com.weldetra.android.baby.ui.newhome.cards.DailyLogCard.DailyLogCardType
import com.weldetra.android.baby.ui.newhome.cards.DailyLogCard.DailyLogCardType.ACTIVITY
import com.weldetra.android.baby.ui.newhome.cards.DailyLogCard.DailyLogCardType.DIAPER
import com.weldetra.android.baby.ui.newhome.cards.DailyLogCard.DailyLogCardType.FEED
import com.weldetra.android.baby.ui.newhome.cards.DailyLogCard.DailyLogCardType.LUCKYSPIN
import com.weldetra.android.baby.ui.newhome.cards.DailyLogCard.DailyLogCardType.PREMIUM
import com.weldetra.android.baby.ui.newhome.cards.DailyLogCard.DailyLogCardType.PUMPING
import com.weldetra.android.baby.ui.newhome.cards.DailyLogCard.DailyLogCardType.SLEEP
import com.weldetra.android.baby.ui.newhome.cards.QuickLogCard.LogTimerState
import com.weldetra.android.baby.ui.newhome.cards.QuickLogCard.QuickLogCardData
import com.weldetra.android.baby.ui.newhome.cards.QuickLogCard.QuickLogCardItem
import com.weldetra.android.freeway.premium.model.UserPlans
import com.weldetra.android.trion.base.BaseActivity
import kotlinx.coroutines.delay

/**
 * itemWidth is applied to every inflated tile only when it is positive, so zero or a negative
 * value keeps the width from the layout XML.
 */
class QuickLogItemAdapter(
  val context: Context,
  val onItemClicked: (Config) -> Unit,
  val itemWidth: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * One entry per tile, in display order; getItemCount and every position lookup read this list
   * directly.
   */
  var configs: MutableList<Config> = mutableListOf()
  /**
   * Holds the latest log data for every tile; while it is null, getItemData returns null for every
   * type, so large tiles show their empty hint and small tiles show no timer.
   */
  var cardData: QuickLogCardData? = null

  override fun getItemCount() = configs.size

  // 0: small item, 1: large item, 2: premium item
  override fun getItemViewType(position: Int): Int {
    val config = configs[position]
    return when {
      config.itemConfig != null -> 1
      config.type == PREMIUM -> 2
      config.type == LUCKYSPIN -> 2
      else -> 0
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val config = configs[position]
    // Null when cardData is missing or the type has no log data, such as PREMIUM or LUCKYSPIN.
    val itemData = getItemData(config.type)
    when (holder) {
      is QuickLogItemVHPremium -> {
        with(holder) {
          val type = config.type
          val userPlans: UserPlans? = cardData?.userPlans
          // The ripple's smallest radius is set to the holder's iconSize, so the animation starts
          // at the icon's edge.
          containerView.findViewById<AnimRippleBg>(R.id.logRipple).setRediusMin(iconSize)
          containerView.findViewById<AnimRippleBg>(R.id.logRipple).showAnimation = true
          containerView.findViewById<TextView>(R.id.textViewLogName).setText(type.stringRes)
          containerView.findViewById<ImageView>(R.id.viewBackground).setImageResource(type.iconRes)

          if (type == PREMIUM && userPlans != null) {
            val discount = userPlans.premiumDiscount
            // The discount end comes in seconds and is turned into milliseconds to compare with
            // System.currentTimeMillis().
            val endTime = userPlans.premiumDiscountTimeEnd * 1000L
            val remease = endTime - System.currentTimeMillis()
            // The badge shows only if there is a real discount that has not ended yet; otherwise
            // both badges are hidden below.
            if (discount > 0 && remease > 0) {
              containerView.findViewById<TextView>(R.id.badgeBottom).apply {
                val repeated = discount.toString()
                val percent = "$repeated%"
                val spanText = SpannableStringBuilder().append(percent)
                // Both spans end at length - 1, so only the number is bold and enlarged, not the
                // percent sign: a discount of 30 gives "30%" with spans over "30" only.
                spanText.setSpan(
                  StyleSpan(Typeface.BOLD), 0, spanText.length - 1,
                  Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                spanText.setSpan(
                  RelativeSizeSpan(1.5f), 0, spanText.length - 1,
                  Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                text = spanText
              }
              containerView.findViewById<TextView>(R.id.badgeBottom).isVisible = true
              // The countdown badge appears only in the last day of the offer; with 5 hours left
              // it starts at "5:00:00".
              if (remease < DateUtils.DAY_IN_MILLIS) {
                // The builder runs only while the LiveData has an active observer; it emits the
                // remaining time as H:MM:SS or MM:SS and stops after the end time passes, without
                // emitting a zero value.
                val timerLiveData: LiveData<String> = liveData {
                  // Counts down to the end of the discount, once a second
                  var left = endTime - System.currentTimeMillis()
                  while (left > 0) {
                    emit(DateUtils.formatElapsedTime(left / 1000))
                    delay(1000)
                    left = endTime - System.currentTimeMillis()
                  }
                }
                val context = holder.context
                if (context != null) {
                  // The activity is used as the lifecycle owner, so the countdown pauses when it
                  // is stopped and the observer is removed when it is destroyed.
                  timerLiveData.observe(context as BaseActivity, TimerObserver(holder))
                }
                containerView.findViewById<TextView>(R.id.badgeTop).isVisible = true
              } else {
                containerView.findViewById<TextView>(R.id.badgeTop).isVisible = false
              }
            } else {
              containerView.findViewById<TextView>(R.id.badgeTop).isVisible = false
              containerView.findViewById<TextView>(R.id.badgeBottom).isVisible = false
            }
          } else {
            containerView.findViewById<TextView>(R.id.badgeTop).isVisible = false
            containerView.findViewById<TextView>(R.id.badgeBottom).isVisible = false
          }
          containerView.setOnClickListener(
            PremiumClickListener(this@QuickLogItemAdapter, config, holder, position)
          )
        }
      }
      is QuickLogItemVHLarge -> {
        // Safe only because getItemViewType gives view type 1 just when itemConfig is non-null.
        val itemConfig = config.itemConfig!!
        if (itemData == null) {
          holder.bindOverdue(itemConfig)
        } else {
          val timerState: LogTimerState? = itemData.timerState
          if (timerState == null) {
            if (itemData.ifLogged) {
              // A logged entry that is overdue and has neither a distance nor a span has nothing
              // to show, so every text and the chronometer are hidden and the overdue hint takes
              // their place.
              if (itemData.ifOverdue && TextUtils.isEmpty(itemData.distance) && TextUtils.isEmpty(
                  itemData.span
                )
              ) {
                // Overdue and no info to show
                holder.bindStyle(itemConfig, false)
                arrayOf(
                  holder.itemView.findViewById(R.id.textViewLabel1) as TextView,
                  holder.itemView.findViewById(R.id.textViewInfo1) as TextView,
                  holder.itemView.findViewById(R.id.textViewLabel2) as TextView,
                  holder.itemView.findViewById(R.id.textViewLabel2Extra) as TextView,
                  holder.itemView.findViewById(R.id.textViewInfo2) as TextView,
                  holder.itemView.findViewById(R.id.chronometer) as TextView
                ).forEach {
                  it.visibility = View.INVISIBLE
                }
                holder.itemView.findViewById<TextView>(R.id.hint).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.hint)
                  .setText(R.string.quick_log_card_overdue)
              } else {
                // Normal logged state: the extra label, chronometer and hint are hidden first, so
                // a recycled holder does not keep views from an earlier state.
                holder.bindStyle(itemConfig, false)
                arrayOf(
                  holder.itemView.findViewById(R.id.textViewLabel2Extra) as TextView,
                  holder.itemView.findViewById(R.id.chronometer) as TextView,
                  holder.itemView.findViewById(R.id.hint) as TextView
                ).forEach {
                  it.visibility = View.INVISIBLE
                }
                arrayOf(
                  holder.itemView.findViewById(R.id.textViewLabel1) as TextView,
                  holder.itemView.findViewById(R.id.textViewInfo1) as TextView,
                  holder.itemView.findViewById(R.id.textViewLabel2) as TextView,
                  holder.itemView.findViewById(R.id.textViewInfo2) as TextView
                ).forEach {
                  it.visibility = View.VISIBLE
                }
                holder.itemView.findViewById<TextView>(R.id.textViewLabel1)
                  .setText(holder.context.getString(itemConfig.last))
                holder.itemView.findViewById<TextView>(R.id.textViewInfo1).text =
                  formatBoldNumbers(itemData.distance)
                holder.itemView.findViewById<TextView>(R.id.textViewLabel2).text =
                  holder.context.getString(if (itemConfig == LargeItemConfig.FEED) itemData.subTypeRes else itemConfig.summary)
                // Diaper tiles show the span text unchanged; all other tiles pass their data
                // through formatBoldNumbers.
                holder.itemView.findViewById<TextView>(R.id.textViewInfo2).text =
                  if (itemConfig == LargeItemConfig.DIAPER) itemData.span else formatBoldNumbers(
                    itemData.data
                  )

                // The breast-side label was hidden above and is shown again only for feed entries
                // with a non-empty side.
                if (itemData.breastSide.isNotEmpty() && itemConfig == LargeItemConfig.FEED) {
                  holder.itemView.findViewById<TextView>(R.id.textViewLabel2Extra).text =
                    itemData.breastSide
                  holder.itemView.findViewById<TextView>(R.id.textViewLabel2Extra).visibility =
                    View.VISIBLE
                }
              }
            } else {
              // Item data exists but nothing is logged, so the tile shows the same empty hint as
              // when there is no data.
              holder.bindOverdue(itemConfig)
            }
          } else {
            // A paused timer hides all values and shows the limit-reached hint instead of a
            // running clock.
            if (timerState.isPaused) {
              holder.bindStyle(itemConfig, true)
              arrayOf(
                holder.itemView.findViewById(R.id.textViewLabel1) as TextView,
                holder.itemView.findViewById(R.id.textViewInfo1) as TextView,
                holder.itemView.findViewById(R.id.textViewLabel2) as TextView,
                holder.itemView.findViewById(R.id.textViewLabel2Extra) as TextView,
                holder.itemView.findViewById(R.id.textViewInfo2) as TextView,
                holder.itemView.findViewById(R.id.chronometer) as TextView
              ).forEach {
                it.visibility = View.INVISIBLE
              }
              holder.itemView.findViewById<TextView>(R.id.hint).visibility = View.VISIBLE
              holder.itemView.findViewById<TextView>(R.id.hint)
                .setText(R.string.timer_prefix_limit_reached)
            } else {
              holder.bindStyle(itemConfig, true)
              arrayOf(
                holder.itemView.findViewById(R.id.textViewInfo1) as TextView,
                holder.itemView.findViewById(R.id.textViewLabel2) as TextView,
                holder.itemView.findViewById(R.id.textViewLabel2Extra) as TextView,
                holder.itemView.findViewById(R.id.textViewInfo2) as TextView,
                holder.itemView.findViewById(R.id.hint) as TextView
              ).forEach {
                it.visibility = View.INVISIBLE
              }
              val labelView1 = holder.itemView.findViewById<TextView>(R.id.textViewLabel1)
              labelView1.visibility = View.VISIBLE
              // Timer side: 1 is left, 2 is right
              when (timerState.side) {
                1 -> {
                  labelView1.text = holder.itemView.context.getString(R.string.timer_prefix_left)
                  labelView1.visibility = View.VISIBLE
                }
                2 -> {
                  labelView1.text = holder.itemView.context.getString(R.string.timer_prefix_right)
                  labelView1.visibility = View.VISIBLE
                }
                else -> {
                  if (itemConfig == LargeItemConfig.ACTIVITY) {
                    labelView1.setText(LargeItemConfig.ACTIVITY.summary)
                    labelView1.visibility = View.VISIBLE
                  } else {
                    labelView1.visibility = View.INVISIBLE
                  }
                }
              }
              val chronometer =
                holder.itemView.findViewById<Chronometer>(R.id.chronometer)
              chronometer.visibility = View.VISIBLE
              val now = System.currentTimeMillis()
              // The timer start is in epoch seconds, but Chronometer counts from elapsedRealtime,
              // so the time already passed is subtracted: a start 90 seconds ago gives base =
              // elapsedRealtime - 90000, and the clock starts at 01:30.
              var diff = now - timerState.startTimeSec * 1000L
              val base = SystemClock.elapsedRealtime() - diff
              chronometer.base = base
              chronometer.start()
            }
          }
        }
        // The click handler is set on every bind, whatever state was drawn.
        holder.itemView
          .setOnClickListener(
            LargeClickListener(
              this@QuickLogItemAdapter, config
            )
          )
      }
      is QuickLogItemVHSmall -> {
        with(holder) {
          val type = config.type
          val timerState: LogTimerState? = itemData?.timerState
          // Small tiles treat a paused timer like no timer: the timer label and chronometer are
          // removed from layout, and the clock is stopped so a recycled view stops ticking.
          if (timerState == null || timerState.isPaused) {
            bind(type)
            arrayOf(
              containerView.findViewById(R.id.textViewTimerLabel) as TextView,
              containerView.findViewById(R.id.chronometer) as Chronometer
            ).forEach {
              it.visibility = View.GONE
            }
            containerView.findViewById<Chronometer>(R.id.chronometer).stop()
            containerView.findViewById<ImageView>(R.id.viewBackground).setImageResource(type.iconRes)
          } else {
            bind(type)
            val scopeText =
              containerView.findViewById<TextView>(R.id.textViewTimerLabel)
            // Timer side: 1 is left, 2 is right
            when (timerState.side) {
              1 -> {
                scopeText.text = "Left"
                scopeText.visibility = View.VISIBLE
              }
              2 -> {
                scopeText.text = "Right"
                scopeText.visibility = View.VISIBLE
              }
              else -> {
                if (type == ACTIVITY) {
                  scopeText.setText(LargeItemConfig.ACTIVITY.summary)
                  scopeText.visibility = View.VISIBLE
                } else {
                  scopeText.visibility = View.GONE
                }
              }
            }
            val chronometer =
              containerView.findViewById<Chronometer>(R.id.chronometer)
            chronometer.visibility = View.VISIBLE
            val now = System.currentTimeMillis()
            var diff = now - timerState.startTimeSec * 1000L
            val base = SystemClock.elapsedRealtime() - diff
            chronometer.base = base
            chronometer.start()

            // Clearing the background image while a timer runs leaves room for the chronometer.
            containerView.findViewById<ImageView>(R.id.viewBackground).setImageResource(0)
          }
        }
        holder.containerView
          .setOnClickListener(SmallClickListener(this@QuickLogItemAdapter, config))
      }
    }
  }

  /**
   * Maps each log type to its field in cardData; every other type, and a missing cardData, gives
   * null.
   */
  private fun getItemData(type: DailyLogCardType): QuickLogCardItem? {
    return cardData?.let {
      when (type) {
        FEED -> it.feed
        DIAPER -> it.diaper
        SLEEP -> it.sleep
        PUMPING -> it.pump
        ACTIVITY -> it.activity
        else -> null
      }
    }
  }

  /**
   * The view type from getItemViewType chooses the layout, and any other value throws.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = when (viewType) {
      0 -> {
        LayoutInflater.from(context)
          .inflate(R.layout.quick_log_card_v2_item_small, parent, false)
      }
      1 -> {
        LayoutInflater.from(context)
          .inflate(R.layout.quick_log_card_v2_item, parent, false)
      }
      2 -> {
        LayoutInflater.from(context)
          .inflate(R.layout.quick_log_card_v2_item_premium, parent, false)
      }

      else -> {
        throw IllegalStateException("unknown type")
      }
    }

    // Overrides the width from the inflated layout params, which inflate with a parent always
    // provides.
    if (itemWidth > 0) {
      val lp = view.layoutParams
      lp.width = itemWidth
      view.layoutParams = lp
    }

    // Type 2 is the only value that reaches the else branch, since other unknown types have
    // already thrown above.
    return when (viewType) {
      0 -> {
        QuickLogItemVHSmall(view)
      }
      1 -> {
        QuickLogItemVHLarge(view)
      }
      else -> {
        QuickLogItemVHPremium(view)
      }
    }
  }

  companion object
}
