/*
 * Draws a five-star rating bar whose score may be fractional, and lets a clickable instance pick a
 * whole-star score by touch. Sizes come from styled attributes in the constructor, and onMeasure
 * reports a fixed size from them. onDraw paints from tempScore, not score, so a drag can preview a
 * value before it is committed. Setting score resets tempScore, and onTouchEvent updates tempScore
 * on each event, copies it into score on ACTION_UP and notifies the listener. SavedState carries
 * score across instance-state save and restore.
 */
package com.weldetra.android.baby.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

import com.weldetra.android.baby.R
import com.weldetra.android.prime.utils.ResourceUtil
import com.google.common.base.Preconditions

import timber.log.Timber

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min

class StarRater(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    val starSize: Int
    val starSpacing: Int
    /**
     * Painted for the filled part of the rating, while outlineDrawable is painted over the
     * unfilled stars and the partly filled one.
     */
    private val solidDrawable: Drawable
    private val outlineDrawable: Drawable
    private val paint = Paint()
    var ratePickerListener: RatePickerListener? = null

    /**
     * The score currently displayed, updated while touching
     */
    private var tempScore: Float = 0f
    /**
     * Values outside 0..5 are stored as 0, so 6f becomes 0f. Any set also overwrites the pending
     * touch value and redraws.
     */
    var score: Float = 0f
        set(score) {
            field = if (score < 0 || score > 5) {
                0f
            } else {
                score
            }
            tempScore = field
            invalidate()
        }

    init {

        val a = context.obtainStyledAttributes(attrs, R.styleable.StarRater)
        val solidDrawableRes = a.getResourceId(R.styleable.StarRater_starResDrawable,
                R.drawable.ic_rate_star_solid)
        solidDrawable = ContextCompat.getDrawable(context, solidDrawableRes)!!
        val outlineDrawableRes = a.getResourceId(R.styleable.StarRater_starOutlineResDrawable,
                R.drawable.ic_rate_star_outline)
        outlineDrawable = ContextCompat.getDrawable(context, outlineDrawableRes)!!

        // Without the size attribute the fallback is 25 raw pixels, not converted from dp. If the
        // attribute converts to 0, starSize falls back to the drawable's intrinsic width.
        val defaultStarSize = if (a.hasValue(R.styleable.StarRater_starSizeMp)) {
            val starSizeMP = a.getInt(R.styleable.StarRater_starSizeMp, 0)
            ResourceUtil(context).dpToPx(starSizeMP)
        } else {
            25
        }

        starSize = if (defaultStarSize == 0) {
            solidDrawable.intrinsicWidth
        } else {
            defaultStarSize
        }
        // -1 marks the attribute as absent, which gives spacing of a third of the star size by
        // integer division, e.g. 25 gives 8.
        val starSpacingMP = a.getInt(R.styleable.StarRater_starSpacingMP, -1)
        starSpacing = if (starSpacingMP == -1) {
            starSize / 3
        } else {
            ResourceUtil(context).dpToPx(starSpacingMP)
        }
        a.recycle()

        // CLEAR erases whatever it paints over, and onDraw uses this paint to cut off the unfilled
        // part of the solid stars.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /**
     * Lays out stars side by side, with index i starting at i * (starSize + starSpacing), and
     * draws indices from startPosition up to but excluding endPosition.
     */
    private fun drawStars(canvas: Canvas, starDrawable: Drawable,
                          startPosition: Int, endPosition: Int) {
        Preconditions.checkArgument(startPosition >= 0 && endPosition >= startPosition)
        for (i in startPosition until endPosition) {
            val left = i * (starSize + starSpacing)
            starDrawable.setBounds(left, 0, left + starSize, starSize)
            starDrawable.draw(canvas)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn in the layout editor.
        if (isInEditMode) {
            return
        }

        // Solid stars go into an offscreen layer so the CLEAR rectangle erases only them, not
        // content already drawn beneath the view.
        val count = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null,
                Canvas.ALL_SAVE_FLAG)
        // For 2.5 with size 25 and spacing 8, three solid stars are drawn at 0, 33 and 66.
        // Clearing from 0.5*25 + 2*33 = 78.5 leaves half of the third star, and outlines are drawn
        // for indices 2 to 4.
        val solidStarCount = ceil(tempScore.toDouble()).toInt()
        val outlineStarCount = floor(tempScore.toDouble()).toInt()

        drawStars(canvas, solidDrawable, 0, solidStarCount)
        canvas.drawRect(
                (tempScore - outlineStarCount) * starSize + outlineStarCount * (starSize + starSpacing),
                0f, width.toFloat(), height.toFloat(), paint)
        canvas.restoreToCount(count)

        // Drawn after the layer is restored so the clear cannot remove them. The outline at index
        // floor(score) frames the partly filled star.
        drawStars(canvas, outlineDrawable, outlineStarCount, 5)
    }

    /**
     * Measure specs are ignored, so size 25 and spacing 8 always give 5*25 + 4*8 = 157 by 25
     * pixels.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = 5 * starSize + 4 * starSpacing
        val height = starSize
        setMeasuredDimension(width, height)
    }

    public override fun onRestoreInstanceState(state: Parcelable) {
        // The state must be the SavedState from onSaveInstanceState, or the cast throws.
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        score = savedState.score
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val ss = SavedState(superState)
        ss.score = this.score
        return ss
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(motionEvent: MotionEvent): Boolean {
        // Non-clickable views skip the rating logic but still pass the event to View.
        if (this.isClickable) {
            // Each star plus its following gap counts as one step, rounded up and capped at 5.
            // With a step of 33, x = 40 gives ceil(1.21) = 2, and any x past the last star gives
            // 5.
            this.tempScore = if (motionEvent.x <= 0) {
                0f
            } else {
                min(5.0, ceil((motionEvent.x / (starSize + starSpacing)).toDouble()))
                        .toInt().toFloat()
            }
            Timber.d("onTouchEvent Action: ${motionEvent.action} x: ${motionEvent.x} tempScore: $tempScore")

            if (motionEvent.action == MotionEvent.ACTION_UP) {
                this.score = tempScore

                // A score of 0 is committed but not reported.
                if (ratePickerListener != null && score >= 1) {
                    ratePickerListener!!.onStarRatePicked(this.score.toInt())
                }
            } else if (motionEvent.action == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture discards the preview and returns to the committed score.
                this.tempScore = score
            }
            invalidate()
        }
        return super.onTouchEvent(motionEvent)
    }

    class SavedState : View.BaseSavedState {
        var score = 0f

        constructor(superState: Parcelable?) : super(superState)

        constructor(parcel: Parcel) : super(parcel) {
            // Read in the same order writeToParcel writes: the superclass state first, then the
            // float.
            score = parcel.readFloat()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeFloat(score)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {

                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Interface definition for a callback to be invoked when the user picks a
     * star rating.
     */
    interface RatePickerListener {
        fun onStarRatePicked(score: Int)
    }
}
