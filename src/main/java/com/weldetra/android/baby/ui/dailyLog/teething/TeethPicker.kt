/*
 * Draws a tappable baby-teeth chart: a base image with twenty tooth paths looked up by name, each
 * of which can be selected and labeled with an order number. Touches go through a gesture detector
 * that hit-tests the tap against each tooth path, flips that tooth's selected flag and reports the
 * encoded flags of every selected tooth to the listener. Callers supply order numbers through
 * setToothOrders, keyed by the same encodeFlags values. An endlessly repeating animator
 * invalidates the view on each update. Each onDraw then advances per-tooth frame counters that
 * pick cartoon eye and mouth drawables and shake them.
 */
package com.weldetra.android.baby.ui.dailyLog.teething

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat

import com.weldetra.android.baby.R
import com.sdsmdg.harjot.vectormaster.VectorMasterView
import com.sdsmdg.harjot.vectormaster.models.PathModel

import kotlin.math.roundToInt

class TeethPicker(
    context: Context, attrs: AttributeSet?
) : VectorMasterView(context, attrs, 0) {

    /**
     * onDraw stretches this drawable to the view size on every frame, while onMeasure uses its
     * intrinsic size to fix the view's aspect ratio.
     */
    private val baseDrawable = ContextCompat.getDrawable(context, R.drawable.img_teeth_base)!!
        .apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
    /**
     * Its bounds are set again for each selected tooth inside onDraw, so one instance serves every
     * badge.
     */
    private val selectedBadge =
        ContextCompat.getDrawable(context, R.drawable.ic_selected_tooth)!!
    /**
     * Entry i uses the path named "tooth" followed by i, so these names must exist for
     * getPathModelByName. The two flags form four runs of five. Within each run the types go from
     * second molar to central incisor, or back again. This lazy value is forced during
     * construction by toothViewMap.
     */
    val toothViews: Array<ToothView> by lazy {
        arrayOf(
            ToothView(
                Tooth(
                    Tooth.Type.SECOND_MOLAR,
                    false,
                    true
                ),
                getPathModelByName("tooth0")
            ),
            ToothView(
                Tooth(
                    Tooth.Type.FIRST_MOLAR,
                    false,
                    true
                ),
                getPathModelByName("tooth1")
            ),
            ToothView(
                Tooth(
                    Tooth.Type.CANINE,
                    false,
                    true
                ),
                getPathModelByName("tooth2")
            ),
            ToothView(
                Tooth(
                    Tooth.Type.LATERAL_INCISOR,
                    false,
                    true
                ),
                getPathModelByName("tooth3")
            ),
            ToothView(
                Tooth(
                    Tooth.Type.CENTRAL_INCISOR,
                    false,
                    true
                ),
                getPathModelByName("tooth4")
            ),
            ToothView(
                Tooth(
                    Tooth.Type.CENTRAL_INCISOR,
                    false,
                    false
                ),
                getPathModelByName("tooth5")
            ),
            ToothView(
                Tooth(
                    Tooth.Type.LATERAL_INCISOR,
                    false,
                    false
                ),
                getPathModelByName("tooth6")
            ),
            ToothView(
                Tooth(
                    Tooth.Type.CANINE,
                    false,
                    false
                ),
                getPathModelByName("tooth7")
            ),
            ToothView(
                Tooth(
                    Tooth.Type.FIRST_MOLAR,
                    false,
                    false
                ),
                getPathModelByName("tooth8")
            ),
            ToothView(
                Tooth(
                    Tooth.Type.SECOND_MOLAR,
                    false,
                    false
                ),
                getPathModelByName("tooth9")
            ),
            ToothView(
                Tooth(
                    Tooth.Type.SECOND_MOLAR, true, false
                ),
                getPathModelByName("tooth10")
            ),
            ToothView(
                Tooth(
                    Tooth.Type.FIRST_MOLAR,
                    true,
                    false
                ),
                getPathModelByName("tooth11")
            ),
            ToothView(
                Tooth(
                    Tooth.Type.CANINE, true, false
                ),
                getPathModelByName("tooth12")
            ),
            ToothView(
                Tooth(
                    Tooth.Type.LATERAL_INCISOR, true, false
                ),
                getPathModelByName("tooth13")
            ),
            ToothView(
                Tooth(
                    Tooth.Type.CENTRAL_INCISOR, true, false
                ),
                getPathModelByName("tooth14")
            ),
            ToothView(
                Tooth(
                    Tooth.Type.CENTRAL_INCISOR, true, true
                ),
                getPathModelByName("tooth15")
            ),
            ToothView(
                Tooth(
                    Tooth.Type.LATERAL_INCISOR, true, true
                ),
                getPathModelByName("tooth16")
            ),
            ToothView(
                Tooth(
                    Tooth.Type.CANINE, true, true
                ),
                getPathModelByName("tooth17")
            ),
            ToothView(
                Tooth(
                    Tooth.Type.FIRST_MOLAR, true, true
                ),
                getPathModelByName("tooth18")
            ),
            ToothView(
                Tooth(
                    Tooth.Type.SECOND_MOLAR, true, true
                ),
                getPathModelByName("tooth19")
            ),
        )
    }
    /**
     * Keys are encodeFlags values. If two teeth encoded to the same value, toMap would keep only
     * the later one. setToothOrders is the only reader.
     */
    private val toothViewMap: Map<Int, ToothView> =
        toothViews.map { toothView -> toothView.tooth.encodeFlags() to toothView }.toMap()
    /**
     * Index 0 is each tooth's starting eye, and index 2 is forced for selected teeth. Other teeth
     * draw a random index, so reordering this list changes which faces appear.
     */
    private val eyeDrawables = listOf(
        ContextCompat.getDrawable(context, R.drawable.ic_teeth_eye_normal)!!,
        ContextCompat.getDrawable(context, R.drawable.ic_teeth_eye_blink)!!,
        ContextCompat.getDrawable(context, R.drawable.ic_teeth_eye_winking)!!,
        ContextCompat.getDrawable(context, R.drawable.ic_teeth_eye_dizzy)!!,
        ContextCompat.getDrawable(context, R.drawable.ic_teeth_eye_raise)!!
    )
    /**
     * Index 0 is the starting mouth, and index 2 is used for selected teeth. Unselected teeth walk
     * through all six indices forward and then backward.
     */
    private val mouthDrawables = listOf(
        ContextCompat.getDrawable(context, R.drawable.ic_teeth_mouth_smile_big)!!,
        ContextCompat.getDrawable(context, R.drawable.ic_teeth_mouth_smile_small)!!,
        ContextCompat.getDrawable(
            context,
            R.drawable.ic_teeth_mouth_ol
        )!!,
        ContextCompat.getDrawable(
            context,
            R.drawable.ic_teeth_mouth_normal
        )!!,
        ContextCompat.getDrawable(
            context,
            R.drawable.ic_teeth_mouth_surprised
        )!!,
        ContextCompat.getDrawable(
            context,
            R.drawable.ic_teeth_mouth_shape
        )!!
    )
    /**
     * The blush size also places the eye and mouth, through computeCenterX and computeCenterY.
     */
    private val blushDrawables = listOf(
        ContextCompat.getDrawable(context, R.drawable.ic_teeth_blush)!!
    )
    private val fillPaint = Paint()
    private val outlinePaint = Paint()
    private val selectedOutlinePaint = Paint()
    private val textPaint = TextPaint()
    /**
     * Assigned in the init block from the text paint's font metrics. It is used to drop labels
     * below lower front teeth.
     */
    private val textOffset: Int
    private val blushWidth = blushDrawables[0].intrinsicWidth
    private val blushHeight = blushDrawables[0].intrinsicHeight
    private val gestureDetector =
        GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true here makes gestureDetector.onTouchEvent report the down event as
            // handled, so the view keeps receiving the rest of the gesture and onSingleTapUp can
            // fire.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val x = e.x
                val y = e.y
                // Teeth are tested in array order. The first tooth that fully contains the tap
                // square ends the loop, even when that tooth is not selectable.
                for (view in toothViews) {
                    // 点击处的小矩形减去牙齿路径后为空，即点中了这颗牙齿
                    val leakage = Path().apply {
                        moveTo(x, y)
                        // The square spans 2 by 2 px around the tap, so a tap within 1 px of a
                        // tooth's edge leaves a remainder and counts as a miss.
                        addRect(x - 1, y - 1, x + 1, y + 1, Path.Direction.CW)
                        op(view.path.path, Path.Op.DIFFERENCE)
                    }
                    if (leakage.isEmpty) {
                        // A hit on a non-selectable tooth still ends the search but changes
                        // nothing and notifies no one.
                        if (view.selectable) {
                            view.selected = !view.selected
                            postInvalidate()
                            // The listener receives the full current selection, not only the tooth
                            // that changed.
                            onSelectionChangedListener?.onSelectionChanged(selectedTeeth)
                        }
                        break
                    }
                }
                return true
            }
        })
    var onSelectionChangedListener: OnSelectionChangedListener? = null
    /**
     * Read in onTouchEvent. When false, taps bypass the gesture detector entirely.
     */
    var canSelect: Boolean = true

    // 持续刷新，驱动牙齿的表情动画
    private val faceAnimator = ValueAnimator.ofInt(0, 100).apply {
        duration = 100
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        // The animated integer values are never read. Only the invalidate cadence matters, so the
        // frame counters in onDraw advance once per draw rather than per unit of time.
        addUpdateListener { invalidate() }
    }
    /**
     * start() returns Unit, so this property holds no animator. The line only starts faceAnimator
     * during construction, and onAttachedToWindow skips a restart while it is already started.
     */
    val animator = faceAnimator.start()

    /**
     * Values follow toothViews order and are the same encodeFlags keys used by setToothOrders.
     */
    val selectedTeeth: List<Int>
        get() = toothViews.filter { it.selected }.map { it.tooth.encodeFlags() }

    /**
     * 每颗牙齿内绘制眼睛、嘴巴和腮红，并随机切换表情和晃动。
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val width = width
        val height = height

        val bgDrawable = baseDrawable
        // The base image is stretched to the current view size. Its proportions hold only because
        // onMeasure keeps the drawable's aspect ratio.
        bgDrawable.setBounds(0, 0, width, height)
        bgDrawable.draw(canvas)

        for (view in toothViews) {
            val path = view.path.path
            // A selected tooth gets only the colored outline. An unordered tooth gets the red fill
            // plus a white outline. An ordered but unselected tooth gets no path drawing, so the
            // base image shows through.
            if (view.selected) {
                canvas.drawPath(path, selectedOutlinePaint)
            } else if (view.order == 0) {
                canvas.drawPath(path, fillPaint)
                canvas.drawPath(path, outlinePaint)
            }
            // Only selected or ordered teeth get an animated face.
            if (view.selected || view.order > 0) {
                // A round lasts pointCount cycles of a random 50 to 99 frames. For example, with
                // cycleLength 60 the round resets once frame reaches 721. The first draw always
                // resets, because cycleLength starts at 0.
                if (view.cycleLength == 0 || view.frame > view.cycleLength * view.pointCount) {
                    view.cycleLength = ((Math.random() * 50).toInt() + 50)
                    view.frame = 0
                    view.halfCycle = view.cycleLength / 2
                    // Each of the 12 cycle indices lands in this set with probability 0.3, and
                    // those cycles skip the shake below.
                    view.randomIndices.clear()
                    (0 until view.pointCount).forEach {
                        if (Math.random() < 0.3) {
                            view.randomIndices.add(it)
                        }
                    }
                }
                // For example, with cycleLength 60 and frame 130, cycleIndex is 2 and cycleFrame
                // is 10.
                val cycleIndex = view.frame / view.cycleLength
                val cycleFrame = view.frame % view.cycleLength
                // Faces change only on the first frame of a cycle.
                if (cycleFrame == 0) {
                    if (view.selected) {
                        view.mouth.drawable = mouthDrawables[2]
                        view.eye.drawable = eyeDrawables[2]
                    } else {
                        // The mouth index runs forward and then backward. Offsets 0 to 5 map to
                        // themselves, and offsets 6 to 11 map to 11 minus the offset. For example,
                        // offset 7 gives mouth 4.
                        val offset = cycleIndex % view.pointCount
                        view.mouth.drawable = mouthDrawables[if (offset < view.pointCount / 2) {
                            offset
                        } else {
                            view.pointCount - offset - 1
                        }]
                        // Unselected teeth pick a new random eye only on even cycles, so an eye
                        // lasts at least two cycles.
                        if (cycleIndex % 2 == 0) {
                            view.eye.drawable =
                                eyeDrawables[Math.floor(Math.random() * eyeDrawables.size)
                                    .toInt()]
                        }
                    }
                }

                val pointIndex = cycleIndex % view.pointCount
                // In a skipped cycle the bounds stay where the previous updatePosition left them.
                // A newly chosen drawable is then drawn into bounds sized for the old one.
                if (!view.randomIndices.contains(pointIndex)) {
                    if (cycleFrame == 0) {
                        // Each axis moves 10 px at the peak, in a randomly chosen direction.
                        view.shakeX = (if (Math.random() > 0.5) 1 else -1) * 10
                        view.shakeY = (if (Math.random() > 0.5) 1 else -1) * 10
                    }
                    val pivot = view.halfCycle
                    // Speed ramps linearly up to 1 at the pivot and back down. For example, with
                    // pivot 30, cycleFrame 15 gives 0.5 and dX of plus or minus 5, and cycleFrame
                    // 45 also gives 0.5. Because halfCycle is at least 25, the last frames round
                    // to 0 px, so the face ends near rest.
                    val speed = when {
                        cycleFrame < pivot -> cycleFrame / pivot.toFloat()
                        cycleFrame < pivot * 2 -> 1 - (cycleFrame - pivot) / pivot.toFloat()
                        else -> 0f
                    }
                    val dX = (view.shakeX * speed).roundToInt()
                    val dY = (view.shakeY * speed).roundToInt()
                    // updatePosition rebuilds the bounds from the fixed offsets, so displacements
                    // never accumulate.
                    view.mouth.updatePosition(dX, dY)
                    view.eye.updatePosition(dX, dY)
                    view.blush.updatePosition(dX, dY)
                }
                // Frames count draws, so a tooth's animation advances only while the view keeps
                // redrawing.
                ++view.frame

                view.eye.draw(canvas)
                view.mouth.draw(canvas)
                view.blush.draw(canvas)
            }
            if (view.selected) {
                val badge = selectedBadge
                // The badge keeps its intrinsic size and is pinned to the bottom-right corner of
                // the tooth's bounding box.
                badge.setBounds(
                    (view.outerBound.right - badge.intrinsicWidth).toInt(),
                    (view.outerBound.bottom - badge.intrinsicHeight).toInt(),
                    view.outerBound.right.toInt(),
                    view.outerBound.bottom.toInt()
                )
                badge.draw(canvas)
            }
            // Labels appear only for teeth with a positive order from setToothOrders.
            if (view.order > 0) {
                val requireRotation = setOf(
                    Tooth.Type.CENTRAL_INCISOR,
                    Tooth.Type.LATERAL_INCISOR,
                    Tooth.Type.CANINE
                )
                val tooth = view.tooth
                var x: Float
                var y: Float
                // Front teeth are labeled centered above or below the tooth. Molars are labeled
                // beside it.
                if (tooth.type in requireRotation) {
                    x = view.outerBound.centerX()
                    textPaint.textAlign = Paint.Align.CENTER
                    y = if (tooth.isUpper) {
                        // The text baseline sits 5 px above the tooth's top edge.
                        view.outerBound.top - 5
                    } else {
                        // textOffset moves the baseline down by the font's top extent, so the
                        // tallest glyphs start at the tooth's bottom edge.
                        view.outerBound.bottom + textOffset
                    }
                } else {
                    y = view.outerBound.centerY()
                    // The alignment makes the text grow away from the tooth on either side.
                    if (tooth.isLeft) {
                        x = view.outerBound.right
                        textPaint.textAlign = Paint.Align.LEFT
                    } else {
                        x = view.outerBound.left
                        textPaint.textAlign = Paint.Align.RIGHT
                    }
                }
                val text = view.order.toString()
                canvas.drawText(text, 0, text.length, x, y, textPaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // The width is capped at the drawable's intrinsic width, and the height follows its aspect
        // ratio. The height spec is ignored. For example, with a 600 by 400 drawable, a 900 px
        // width gives 600 by 400, and a 300 px width gives 300 by 200.
        val width = Math.min(desiredWidth, baseDrawable.intrinsicWidth)
        val height = (width.toFloat() / baseDrawable.intrinsicWidth * baseDrawable.intrinsicHeight)
            .toInt()
        setMeasuredDimension(width, height)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This restarts the redraw loop after a detach has cancelled it.
        if (!faceAnimator.isStarted) {
            faceAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling stops the endless invalidate calls while the view is off screen.
        faceAnimator.cancel()
        super.onDetachedFromWindow()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With selection disabled, the default View handling applies, and taps never reach
        // onSingleTapUp.
        return if (canSelect) {
            gestureDetector.onTouchEvent(event)
        } else {
            super.onTouchEvent(event)
        }
    }

    /**
     * Every tooth is reset. Teeth missing from the map get order 0, which removes their label and
     * restores the red fill unless they are selected. The selection listener is not called.
     */
    fun setToothOrders(
        toothValue2Order: Map<Int, Int>
    ) {
        for (entry in toothViewMap) {
            entry.value.order = toothValue2Order[entry.key] ?: 0
        }
        postInvalidate()
    }

    interface OnSelectionChangedListener {
        fun onSelectionChanged(selectedTeeth: List<Int>)
    }

    /**
     * Inner class, so its organs can read the outer drawable lists and blush size. The mutable
     * counters are per-tooth animation state owned by onDraw.
     */
    inner class ToothView(val tooth: Tooth, val path: PathModel) {
        /**
         * Computed once, on first use, from the path model's current path. Later changes to that
         * path do not update it.
         */
        val outerBound by lazy {
            RectF().apply { path.path.computeBounds(this, false) }
        }
        /**
         * The eye, mouth and blush share the same offsets and are drawn on top of each other,
         * differing only in their drawables.
         */
        val eye by lazy {
            Organ(
                drawable = eyeDrawables[0],
                offsetX = computeCenterX(this),
                offsetY = computeCenterY(this)
            )
        }
        val mouth by lazy {
            Organ(
                drawable = mouthDrawables[0],
                offsetX = computeCenterX(this),
                offsetY = computeCenterY(this)
            )
        }
        val blush by lazy {
            Organ(
                drawable = blushDrawables[0],
                offsetX = computeCenterX(this),
                offsetY = computeCenterY(this)
            )
        }
        var selectable = true
        var selected = false
        var cycleLength = 0
        var halfCycle = 0
        var frame = 0
        var shakeX = 0
        var shakeY = 0
        /**
         * The number of cycles in one animation round. It also drives the mouth index pattern and
         * the random skip set.
         */
        val pointCount = 12
        val randomIndices = mutableSetOf<Int>()
        var order = 0

        /**
         * The offset is one third of the space left after the blush width. For example, a 90 px
         * wide tooth at left 100 with a 30 px blush gives 120.
         */
        private fun computeCenterX(view: ToothView) =
            ((view.outerBound.width() - blushWidth) / 3 + view.outerBound.left).roundToInt()

        private fun computeCenterY(view: ToothView) =
            ((view.outerBound.height() - blushHeight) / 3 + view.outerBound.top).roundToInt()
    }

    /**
     * Holds a drawable at a fixed anchor. The bounds are recomputed from that anchor on each move,
     * and the drawable may be swapped between draws.
     */
    class Organ(var drawable: Drawable, val offsetX: Int, val offsetY: Int) {
        val bounds = Rect(
            offsetX,
            offsetY,
            drawable.intrinsicWidth + offsetX,
            drawable.intrinsicHeight + offsetY
        )

        /**
         * Size comes from whichever drawable is current at the time of the call. With scale 1, the
         * drawable keeps its intrinsic size.
         */
        fun updatePosition(dX: Int, dY: Int) {
            val scale = 1f
            bounds.left = offsetX + dX
            bounds.top = offsetY + dY
            bounds.right = (drawable.intrinsicWidth * scale).roundToInt() + bounds.left
            bounds.bottom = (drawable.intrinsicHeight * scale).roundToInt() + bounds.top
        }

        fun draw(canvas: Canvas) {
            // Bounds are applied just before drawing because the same drawable instances are
            // shared by many teeth.
            drawable.setBounds(bounds)
            drawable.draw(canvas)
        }

    }

    init {
        // A 3 dp stroke, converted to pixels with the screen density.
        val stroke = resources.displayMetrics.density * 3
        with(fillPaint) {
            isAntiAlias = true
            // Fill plus stroke makes the red shape extend half the stroke width beyond the path
            // outline.
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = stroke
            color = Color.parseColor("#ff7070")
        }
        with(outlinePaint) {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = stroke
            color = Color.WHITE
            // Alpha is set after color because setting a color also replaces the alpha. 0x80 draws
            // the outline at about half opacity.
            alpha = 0x80
        }
        with(selectedOutlinePaint) {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = stroke
            color = Color.parseColor("#5b62d2")
            alpha = 0x80
        }
        with(textPaint) {
            isAntiAlias = true
            color = Color.WHITE
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                14f,
                resources.displayMetrics
            )
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
        // fontMetrics.top is negative above the baseline, so negating it gives the positive
        // distance used to push labels below a tooth.
        textOffset = (-textPaint.fontMetrics.top).toInt()
    }
}
