/*
 * Shows a horizontal row of circular colour swatches, one Pigment per known PooColor, and tracks
 * which one is picked. onItemPicked moves the yellow ring from the old swatch to the new one, and
 * when a listener is set it tints the diaper screen's preview and logs an analytics event.
 * setPooColor selects a swatch by colour id. Saved state stores the picked colour's id, and
 * restoring looks it up through PooColor.values() before calling setPooColor.
 */
package com.weldetra.android.baby.ui.dailyLog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.PooColor
import com.weldetra.android.baby.ui.widget.HorizontalSlidePicker
import com.weldetra.log.Blaster
import timber.log.Timber

class PooColorPicker(context: Context, attrs: AttributeSet) :
    HorizontalSlidePicker(context, attrs, 0) {
    /**
     * Must be a DiaperLogListener whose activity is a DiaperLogActivity; onItemPicked casts to
     * both and throws ClassCastException otherwise.
     */
    private var colorChangedListener: OnColorChangedListener? = null

    /**
     * The swatch currently drawn with a ring; null until something is picked.
     */
    private var selectedPigment: Pigment? = null

    val pickedColor: PooColor
        get() = selectedPigment?.color ?: PooColor.UNKNOWN

    init {
        val res = resources

        // Dimensions are truncated to whole pixels.
        val itemHeight = res.getDimension(R.dimen.poo_color_height).toInt()
        val itemWidth = res.getDimension(R.dimen.poo_color_width).toInt()
        val itemPadding = res.getDimension(R.dimen.poo_color_margin).toInt()

        // Template params; each swatch gets its own copy, so the later change to this template
        // affects only the first swatch.
        val layoutParams = LinearLayout.LayoutParams(itemWidth, itemHeight).apply {
            gravity = Gravity.CENTER_VERTICAL
            setMargins(itemPadding, 0, itemPadding, 0)
        }

        val pooColors = PooColor.knownColors
        for (i in pooColors.indices) {
            Pigment(context, pooColors[i]).apply {
                setLayoutParams(LinearLayout.LayoutParams(layoutParams))
                this@PooColorPicker.itemContainer.addView(this)
            }
        }

        // The first swatch loses its left margin, e.g. with a margin of 8 it gets 0 left and 8
        // right while the others get 8 on both sides; getChildAt(0) is null when there are no
        // known colours.
        layoutParams.setMargins(0, 0, itemPadding, 0)
        itemContainer.getChildAt(0).layoutParams = layoutParams

        setItemClickable(true)
        isSaveEnabled = true
    }

    /**
     * Has no methods; the listener is only used after casting.
     */
    interface OnColorChangedListener

    override fun onItemPicked(view: View?) {
        // Picking the ringed swatch again changes nothing; a null view clears the selection.
        if (selectedPigment == view) {
            Timber.d("Remain unchanged")
            return
        }
        selectedPigment?.apply {
            setIsPicked(false)
            invalidate()
        }
        val pigment = view as Pigment?
        selectedPigment = pigment
        pigment?.apply {
            setIsPicked(true)
            invalidate()
        }
        colorChangedListener?.also { listener ->
            val pooColor = selectedPigment?.color ?: PooColor.UNKNOWN
            ((listener as DiaperLogListener).activity as DiaperLogActivity).apply {
                // Tints with the picked colour, or with UNKNOWN's colour when the selection was
                // cleared.
                binding.pooBinding.preview.setColorFilter(ContextCompat.getColor(
                    this.baseContext,
                    pooColor.colorRes
                ))
                val vals: MutableMap<String, String> =
                    HashMap()
                // The colour's bits value is sent as the event's text_value.
                vals["text_value"] = pooColor.bits.toString()
                Blaster.logEvent(
                    "button_click_diaper_poo_color",
                    vals
                )
            }
        }
    }

    fun setOnColorChangedListener(listener: OnColorChangedListener?) {
        colorChangedListener = listener
    }

    fun setPooColor(color: PooColor) {
        // Child index is id - 1, so a colour with id 1 maps to the first swatch; an index out of
        // range gives null and leaves no selection.
        selectedPigment = itemContainer.getChildAt(color.id - 1) as Pigment?
        selectedPigment?.setIsPicked(true)
        setPickedItem(selectedPigment)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // The state cast throws if it is not a SavedState.
        val realState = state as SavedState
        super.onRestoreInstanceState(realState.superState)
        // The stored id is used as an index into PooColor.values().
        setPooColor(PooColor.values()[realState.colorId])
    }

    override fun onSaveInstanceState(): Parcelable? {
        val state = super.onSaveInstanceState()
        val savedState = SavedState(state)

        // Holds UNKNOWN's id when nothing is picked.
        savedState.colorId = pickedColor.id

        return savedState
    }

    /**
     * One swatch: a filled circle in its colour, plus a stroke ring of the same radius when
     * picked.
     */
    inner class Pigment constructor(context: Context, val color: PooColor) :
        AppCompatImageView(context) {

        private val fillColor: Int
        private val paint: Paint
        private val strokeColor: Int
        private var picked: Boolean = false

        init {
            setWillNotDraw(false)
            this.paint = Paint()
            this.picked = false

            // Both colours are resolved once, when the swatch is created.
            this.fillColor = ContextCompat.getColor(context!!, this.color.colorRes)
            this.strokeColor = ContextCompat.getColor(context!!, R.color.sun_yellow)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)

            paint.color = this.fillColor
            paint.style = Paint.Style.FILL
            paint.isAntiAlias = true

            // Radius is half the height minus 4 px, e.g. height 40 gives 16, which keeps the
            // stroke inside the view.
            canvas.drawCircle(
                (this.width / 2).toFloat(),
                (this.height / 2).toFloat(),
                (this.height / 2 - 4).toFloat(),
                paint
            )

            if (this.picked) {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = getResources().getDimension(R.dimen.poo_color_stroke_width)
                paint.color = this.strokeColor
                paint.isAntiAlias = true

                canvas.drawCircle(
                    (this.width / 2).toFloat(),
                    (this.height / 2).toFloat(),
                    (this.height / 2 - 4).toFloat(),
                    paint
                )
            }
        }


        /**
         * Only sets the flag; callers must invalidate to redraw.
         */
        fun setIsPicked(isPicked: Boolean) {
            this.picked = isPicked
        }
    }

    /**
     * Writes colorId after the parent state, and the Parcel constructor reads it back in the same
     * order.
     */
    class SavedState : BaseSavedState {
        var colorId: Int = 0

        constructor(parcel: Parcel) : super(parcel) {
            this.colorId = parcel.readInt()
        }

        constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(this.colorId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel?): SavedState? {
                    return SavedState(source!!)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
