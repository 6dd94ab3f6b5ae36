/*
 * Lets the user pick a milk amount by scrolling a bottle under the view's vertical centre line,
 * with the level at that line shown in the reading label in ml or oz, as set in prefs. Every
 * scroll moves the milk surface, restarts the wave animation and refreshes the reading. After the
 * finger lifts and scrolling stops, the level snaps to a 5 ml or 0.25 oz step, within 300 ml or 10
 * oz. setInitAmount presets a level that each layout scrolls to until the bottle is touched.
 * Tapping the unit label opens a chooser that saves the unit and fades the bottle over to it.
 */
package com.weldetra.android.baby.ui.dailyLog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.legacy.widget.Space
import com.weldetra.android.baby.R
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.util.NumberUtil
import com.weldetra.log.Blaster
import com.google.common.base.Preconditions

class AdvancedMilkBottle(context: Context, attrs: AttributeSet?)
    : FrameLayout(context, attrs, 0), ViewTreeObserver.OnScrollChangedListener {

  /** Notified after the user picks a different milk unit. */
  fun interface OnUnitChangedListener {
    fun onUnitChanged()
  }

  /**
   * milkUnit 0 means ml and 1 means oz, the order of the unit dialog's items; every reading, snap
   * and scroll below branches on it.
   */
  @JvmField var prefs = LocalPrefs(context.applicationContext)
  private val readingView: TextView
  private val bottleContainer: ScrollView
  private val milkBottle: MilkBottle
  private val spaceTop: Space
  private val spaceBottom: Space
  private val ozLabel: SpannableString
  private val mlLabel: SpannableString

  private var unitChangedListener: OnUnitChangedListener? = null
  /**
   * Scroll position seen by the previous snap check; snapping waits until two checks 100 ms apart
   * see the same value.
   */
  private var lastScrollY: Int = 0
  /**
   * Starting amounts from setInitAmount; while positive, each layout scrolls the bottle back to
   * them, and any touch resets both to 0.
   */
  private var initOz: Float = 0.toFloat()
  private var initMl: Int = 0

  // Once scrolling has settled, snaps the bottle to the nearest amount step.
  private val snapRunnable: Runnable = object : Runnable {
    override fun run() {
      val scrollY = bottleContainer.scrollY
      if (lastScrollY == scrollY) {
        // The view's centre line in bottle coordinates, the same line onScrollChanged uses for the
        // milk surface.
        val cubicY = bottleContainer.scrollY + height / 2 - spaceTop.height
        if (prefs.milkUnit == 0) {
          val step = 5
          // Coverage 0.42 gives 300 * 0.42 / 5 = 25.2, rounded to 25 steps, so 125 ml; coverage 0
          // still gives one step, 5 ml.
          val ml = 5 * Math.max(1, Math.round(300f * milkBottle.getWaveCoverage(cubicY) / step))
          Preconditions.checkArgument(ml in 0..300)
          // Scrolls so the snapped level's y lands on the view's centre line, the inverse of
          // cubicY.
          bottleContainer.smoothScrollTo(0,
              spaceTop.height + milkBottle.ratioToY(ml / 300f) - height / 2)
        } else {
          val step = 0.25f
          // Coverage 0.42 gives 10 * 0.42 / 0.25 = 16.8, rounded to 17 quarters, so 4.25 oz.
          val oz = step * Math.max(1L, Math.round(10 * milkBottle.getWaveCoverage(cubicY) / 0.25))
          Preconditions.checkArgument(oz in 0f..10f)
          bottleContainer.smoothScrollTo(0,
              spaceTop.height + milkBottle.ratioToY(oz / 10f) - height / 2)
        }
      } else {
        lastScrollY = scrollY
        // Still moving, so the check repeats every 100 ms until a fling has ended.
        bottleContainer.postDelayed(this, 100)
      }
    }
  }

  init {
    inflate(context, R.layout.advanced_milk_bottle, this)
    readingView = findViewById(R.id.reading)
    bottleContainer = findViewById(R.id.bottle_container)
    bottleContainer.isVerticalScrollBarEnabled = false
    milkBottle = findViewById(R.id.bottle)
    spaceTop = findViewById(R.id.space_top)
    spaceBottom = findViewById(R.id.space_bottom)
    ozLabel = SpannableString(context.getString(R.string.oz))
    mlLabel = SpannableString(context.getString(R.string.ml))
    milkBottle.setUnit(prefs.milkUnit)
    val unitSpan = object : ClickableSpan() {
      override fun onClick(widget: View) {
        AlertDialog.Builder(context)
            .setSingleChoiceItems(arrayOf(context.getString(R.string.ml), context.getString(R.string.oz)),
                prefs.milkUnit, { dialog: DialogInterface, which: Int ->
              val currentUnit = prefs.milkUnit
              // Picking the current unit returns before dismiss, so nothing is saved and the
              // dialog stays open.
              if (currentUnit == which) return@setSingleChoiceItems
              prefs.putInt(which, "unit.milk")
              unitChangedListener?.onUnitChanged()
              // The pref and listener change at once, but the bottle switches units only after the
              // fade-out, so the level jump happens while it is invisible.
              animate().alpha(0f).setDuration(500).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                  milkBottle.setUnit(which)
                  animate().alpha(1f).setDuration(500).setListener(null)
                  // Re-aligns the level to a step of the new unit before the reading is rebuilt,
                  // and the event then logs that new text.
                  bottleContainer.postDelayed(snapRunnable, 100)
                  updateReading()
                  Blaster.logEvent("button_click_feed_bottle_change_unit",
                      "text_value", readingView.text.toString())
                }
              })
              dialog.dismiss()
            }).show()
      }

      override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = ContextCompat.getColor(context, R.color.colorAccent)
      }
    }
    // One span serves both labels, so whichever unit is shown opens the chooser; the
    // LinkMovementMethod below is what passes taps on the text to it.
    mlLabel.setSpan(unitSpan, 0, mlLabel.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    ozLabel.setSpan(unitSpan, 0, ozLabel.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    readingView.movementMethod = LinkMovementMethod.getInstance()
    bottleContainer.setOnTouchListener { _: View, event: MotionEvent ->
      initOz = 0f
      initMl = 0
      if (event.action == MotionEvent.ACTION_UP) {
        bottleContainer.postDelayed(snapRunnable, 100)
      }
      false
    }
    bottleContainer.viewTreeObserver.addOnScrollChangedListener(this)
  }

  fun updateReading() {
    val unit = prefs.milkUnit
    if (unit == 0) {
      readingView.text = TextUtils.concat("${milkBottle.ml} ", mlLabel)
    } else {
      val example = milkBottle.oz.toString()
      // Pads one-decimal values: 4.5 becomes 4.50, while 4.25 and 10.0 stay as they are.
      val text = if (example.length > 3) example else example + "0"
      readingView.text = TextUtils.concat("$text ", ozLabel)
    }
  }

  fun getMl(): Float {
    val unit = prefs.milkUnit
    return if (unit == 0) {
      milkBottle.ml.toFloat()
    } else {
      // NumberUtil's two converters compute the other way round from their names (ml / 0.033814
      // in millilitersToFlOz), as all their other callers use them: this one gives oz to ml.
      NumberUtil.roundHalfUp((NumberUtil.millilitersToFlOz(milkBottle.oz.toFloat())), 2).toFloat()
    }
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // Runs on every layout while a starting amount is set, and only the amount matching the
    // current unit is scrolled to.
    if (initMl > 0) {
      val unit = prefs.milkUnit
      if (unit == 0) {
        Preconditions.checkArgument(initMl in 0..300)
        val ml = initMl
        bottleContainer.scrollTo(0,
            spaceTop.height + milkBottle.ratioToY(ml / 300f) - height / 2)
      }
    }
    if (initOz > 0) {
      val unit = prefs.milkUnit
      if (unit == 1) {
        val oz = initOz
        Preconditions.checkArgument(oz in (0.toFloat())..(10.toFloat()))
        bottleContainer.scrollTo(0, spaceTop.height + milkBottle.ratioToY(oz / 10f) - height / 2)
      }
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    spaceTop.layoutParams = (spaceTop.layoutParams as RelativeLayout.LayoutParams).apply {
      // These spaces pad the scroll content, so the ends of the bottle can be scrolled up to the
      // view's centre line.
      height = measuredHeight / 2 - milkBottle.headerHeight
    }
    spaceBottom.layoutParams = (spaceBottom.layoutParams as RelativeLayout.LayoutParams).apply {
      height = measuredHeight / 2
    }
  }

  override fun onScrollChanged() {
    val milkTop = bottleContainer.scrollY + height / 2 - spaceTop.height
    milkBottle.setMilkTop(milkTop)
    milkBottle.run {
      val animators = ArrayList<Animator>()
      animators.add(amplitudeAnimator)
      animators.add(shiftAnimator)
      // Ends the previous wave animation before starting the next, so only one set runs however
      // fast scroll events arrive.
      animatorSet?.end()
      animatorSet = AnimatorSet().apply {
        playTogether(animators)
        start()
      }
    }
    updateReading()
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
  }

  fun setInitAmount(amount: Float) {
    if (amount <= 0) {
      // Zero or a negative amount presets a full bottle.
      initOz = 10f
      initMl = 300
    } else {
      // 127 ml gives 25.4, rounded to 25 steps, so 125 ml; 400 ml gives 80 steps, capped to 60, so
      // 300 ml.
      val ml = 5 * Math.min(Math.round(amount / 5), 60)
      initMl = ml
      // Rounds to the nearest 0.25 oz, capped at 10 oz.
      // ml to oz (flOzToMilliliters computes ml * 0.033814, see getMl).
      val oz = Math.min(Math.round(NumberUtil.flOzToMilliliters(amount.toFloat()) / 0.25) * 0.25f, 10f)
      // For 127 ml: 127 * 0.033814 ≈ 4.29, and 4.29 / 0.25 ≈ 17.2, rounded to 17, so 4.25 oz.
      initOz = oz
    }
    // The level holds the amount at once (a save before the next layout reads it); that layout
    // scrolls the bottle to it.
    if (prefs.milkUnit == 0) milkBottle.setMilkMl(initMl) else milkBottle.setMilkOz(initOz)
  }

  fun setOnUnitChangedListener(unitChangedListener: OnUnitChangedListener?) {
    this.unitChangedListener = unitChangedListener
  }
}
