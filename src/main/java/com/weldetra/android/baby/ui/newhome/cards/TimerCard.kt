/*
 * Shows a running timer card for an ongoing pumping, breastfeeding or sleep log, styled by the log
 * type and opening the matching log screen on tap. The view holder passes TimerCardData to
 * setData, which sets colours, icon and title and points the Chronometer's base at the recorded
 * start time. Ticking and the two ripple animations run only while the card is attached to a
 * window. Attaching starts them and creates a looping animator, and detaching stops them and
 * releases it. Child views are looked up once through findCachedView.
 */
package com.weldetra.android.baby.ui.newhome.cards

import android.animation.ValueAnimator
import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity
import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity
import com.weldetra.android.baby.ui.dailyLog.SleepingLogActivity
import com.weldetra.android.baby.ui.widget.AnimRippleBg

class TimerCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseCard
    (context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.home_card_timer, this, true)
    }

    override fun createViewHolder(): BaseCardViewHolder = TimerViewHolder(this)

    // Animator that drives both ripples. It is non-null only between attach and detach.
    private var rippleAnimator: ValueAnimator? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (findCachedView(R.id.timer) as Chronometer).start()
        (findCachedView(R.id.timerIconRipple1) as AnimRippleBg).startRipple()
        (findCachedView(R.id.timerIconRipple2) as AnimRippleBg).startRipple()

        // One linear sweep from 0 to 1 every 1400 ms, restarted forever, gives each ripple a
        // steady cycle.
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
        valueAnimator.duration = 1400
        valueAnimator.interpolator = LinearInterpolator()
        valueAnimator.repeatCount = ValueAnimator.INFINITE
        valueAnimator.repeatMode = ValueAnimator.RESTART
        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            (findCachedView(R.id.timerIconRipple1) as AnimRippleBg).setProgress(value)
            val value2: Float
            // The second ripple runs half a cycle away from the first: 0.2 gives 0.7 and 0.8 gives
            // 0.3, so the two rings alternate.
            value2 = if (value < 0.5f) value + 0.5f else value - 0.5f
            (findCachedView(R.id.timerIconRipple2) as AnimRippleBg).setProgress(value2)
        }
        valueAnimator.start()
        rippleAnimator = valueAnimator
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        (findCachedView(R.id.timer) as Chronometer).stop()
        // Cancelling stops the infinite animator from updating a detached view, and a new one is
        // created on the next attach.
        rippleAnimator?.cancel()
        rippleAnimator = null
        (findCachedView(R.id.timerIconRipple1) as AnimRippleBg).stopRipple()
        (findCachedView(R.id.timerIconRipple2) as AnimRippleBg).stopRipple()
    }

    fun setData(data: TimerCardData) {
        (findCachedView(R.id.timerIcon) as ImageView).setImageResource(data.type.iconRes)
        (findCachedView(R.id.timerIconRipple1) as AnimRippleBg).setRippleColor(data.type.colorRes)
        (findCachedView(R.id.timerIconRipple2) as AnimRippleBg).setRippleColor(data.type.colorRes)
        (findCachedView(R.id.timerLayout) as LinearLayout).setBackgroundColor(
            ContextCompat.getColor(
                context,
                data.type.colorRes
            )
        )
        (findCachedView(R.id.timerTitle) as TextView).text = data.title
        // startTime is in seconds, so it is scaled to milliseconds and subtracted from the
        // wall-clock time to get how long the timer has been running.
        val elapsedRealtime = System.currentTimeMillis() - data.startTime * 1000L
        val chronometer = findCachedView(R.id.timer) as Chronometer
        // Chronometer counts up from base on the elapsedRealtime clock, so setting base back by
        // the elapsed time makes it show time since the start. For example, 90000 ms elapsed shows
        // 01:30.
        chronometer.base = SystemClock.elapsedRealtime() - elapsedRealtime
        (findCachedView(R.id.timerLayout) as LinearLayout).setOnClickListener {
            // Each type opens its own log screen. Breastfeeding and sleep pass the current baby
            // id, pumping does not, and other types ignore the tap.
            when (data.type) {
                DailyLogCard.DailyLogCardType.PUMPING -> { context.startActivity(PumpLogActivity.createNormalIntent(context, "home_timer_card")) }
                DailyLogCard.DailyLogCardType.BREASTFED -> { context.startActivity(FeedingLogActivity.createIntent(context,
                    "home_timer_card", data.currentBabyId))
                }
                DailyLogCard.DailyLogCardType.SLEEP -> { context.startActivity(SleepingLogActivity.createIntentForBaby(context,
                    "home_timer_card", data.currentBabyId))
                }
                else -> {}
            }
        }
    }

    // Mutable holder. title and type are lateinit and must be set before equals, hashCode or
    // toString is called, since all three read them.
    class TimerCardData {
        lateinit var title: String
        var startTime: Long = 0
        lateinit var type: DailyLogCard.DailyLogCardType
        var currentBabyId: Long = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TimerCardData) return false
            return title == other.title && startTime == other.startTime && type == other.type &&
                currentBabyId == other.currentBabyId
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            // Folds the Long's high 32 bits into the low ones before truncating to Int, the same
            // way Long.hashCode does.
            result = result * 31 + (startTime xor (startTime ushr 32)).toInt()
            result = result * 31 + type.hashCode()
            result = result * 31 + (currentBabyId xor (currentBabyId ushr 32)).toInt()
            return result
        }

        override fun toString(): String =
            "TimerCardData(title=$title, startTime=$startTime, type=$type, currentBabyId=$currentBabyId)"
    }

    // Map from view id to child view. Null values can be stored, but they are looked up again on
    // the next call.
    private var viewCache: HashMap<Int, View?>? = null
    fun findCachedView(viewId: Int): View? {
        var cache = viewCache
        if (cache == null) {
            cache = HashMap()
            viewCache = cache
        }
        var view = cache[viewId]
        if (view == null) {
            view = findViewById(viewId)
            cache[viewId] = view
        }
        return view
    }

    class TimerViewHolder(private val card: TimerCard) : BaseCardViewHolder(card) {

        /**
         * Only TimerCardData updates the card; any other data is ignored.
         */
        override fun bind(item: CardItem, context: Context) {
            val data = item.data
            if (data is TimerCardData) {
                card.setData(data)
            }
        }
    }

}
