package com.weldetra.android.baby.ui.tooltips

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.children
import app.view.ViewStabilizeTask
import com.weldetra.android.baby.R
import com.weldetra.android.prima.utils.PixelUtils
import java.lang.ref.WeakReference
import timber.log.Timber

/**
 * A tooltip bubble anchored to a view.
 *
 * The bubble is drawn over a mask that covers the root content view, leaving the area of the
 * anchor view uncovered. It is placed according to [Gravity] and moved to stay within the
 * display bounds where possible. Call [show] to display it.
 */
@StabilityInferred(parameters = 0)
class Tip(
    private val context: Context,
    builder: Builder
) {

    companion object {

        /**
         * show() schedules removal only for a positive delay, so zero also disables
         * auto-dismissal.
         */
        private const val AUTO_DISMISS_DISABLE = -1L

        /**
         * Determines if a rectangle adjusted to a given vertical offset fits within the bounds of another
         * rectangle vertically.
         *
         * @param displayRect The bounding rectangle within which the bubble should fit.
         * @param bubbleRect The bubble rectangle to be checked for fit.
         * @param alignTop The top position to align the bubble rectangle.
         * @return True if the bubble rectangle aligned to the given top position fits vertically within
         * displayRect.
         */
        private fun fitsVertically(
            displayRect: Rect,
            bubbleRect: Rect,
            alignTop: Int
        ) = alignTop >= displayRect.top && alignTop + bubbleRect.height() <= displayRect.bottom

        /**
         * Determines if a rectangle adjusted to a given horizontal offset fits within the bounds of another
         * rectangle horizontally.
         *
         * @param displayRect The bounding rectangle within which the bubble should fit.
         * @param bubbleRect The bubble rectangle to be checked for fit.
         * @param alignLeft The left position to align the bubble rectangle.
         * @return True if the bubble rectangle aligned to the given left position fits horizontally
         * within displayRect.
         */
        private fun fitsHorizontally(displayRect: Rect, bubbleRect: Rect, alignLeft: Int) =
            alignLeft >= displayRect.left && alignLeft + bubbleRect.width() <= displayRect.right
    }

    /**
     * Represents the various positions relative to the anchor where the bubble UI element can be
     * displayed. This enum is used to specify the direction the bubble should appear relative to the
     * anchor.
     *
     * @property TOP The bubble will be displayed above the anchor.
     * @property BOTTOM The bubble will be displayed below the anchor.
     * @property LEFT The bubble will be displayed to the left of the anchor.
     * @property RIGHT The bubble will be displayed to the right of the anchor.
     */
    enum class Gravity { TOP, BOTTOM, LEFT, RIGHT }

    /**
     * Walks the ContextWrapper chain to the hosting Activity. It is null for a context with no
     * Activity behind it, and show() then draws nothing.
     */
    val rootView: Lazy<FrameLayout?> = lazy {
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return@lazy ctx.window.decorView.findViewById(android.R.id.content)
            }
            ctx = ctx.baseContext
        }
        return@lazy null
    }

    /**
     * The dismissal delay in milliseconds. Set to -1 to disable auto-dismissal.
     */
    private val autoDismissMillis: Long = builder.autoDismissMillis

    /**
     * Specifies the gravity of the tooltip relative to the anchor view.
     */
    private val gravity: Gravity = builder.gravity

    /**
     * The background color of the tooltip.
     */
    private val backgroundColor: Int = builder.backgroundColor

    /**
     * A lambda function executed when the user clicks on the tooltip.
     */
    private val onBubbleClick: ((Tip) -> Unit)? = builder.onBubbleClick

    /**
     * A lambda function executed when the user clicks outside the tooltip area.
     */
    private val onOutsideClick: ((Tip) -> Unit)? = builder.onOutsideClick

    /**
     * A lambda function executed when the user presses the target view associated with the tooltip.
     */
    private val onTargetPress: ((Tip) -> Unit)? = builder.onTargetPress

    /**
     * Indicates whether touches on the target view should be consumed (no other action).
     */
    private val consumeTargetTouch: Boolean = builder.consumeTargetTouch

    /**
     * Distance between the tooltip and its anchor view, in pixels.
     */
    private val anchorGap: Int = builder.anchorGap

    /**
     * Padding within the tooltip bubble, in pixels.
     */
    private val bubblePadding: Int = builder.bubblePadding

    /**
     * Size of the tooltip's arrow, in pixels.
     */
    private val arrowSize: Int = builder.arrowSize

    /**
     * Corner radius for the tooltip, in pixels.
     */
    private val cornerRadius: Int = builder.cornerRadius

    /**
     * Corner radius of the uncovered target area, in pixels.
     */
    private val bubbleRadius: Float = builder.bubbleRadius

    /**
     * The padding applied to the top of the target view before anchoring the tooltip, in pixels.
     */
    private val targetTopPadding: Int = builder.targetTopPadding

    /**
     * The padding applied to the bottom of the target view before anchoring the tooltip, in pixels.
     */
    private val targetBottomPadding: Int = builder.targetBottomPadding

    /**
     * TextView to display the tooltip text.
     */
    private val textView = AppCompatTextView(this.context).apply {
        layoutParams = ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        maxWidth = builder.maxWidth
        setText(HtmlCompat.fromHtml(builder.text, HtmlCompat.FROM_HTML_MODE_COMPACT))
        setTextColor(builder.textColor)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.textSize)
        gravity = android.view.Gravity.CENTER
        setLineSpacing(/* add = */ builder.lineSpacing, /* mult = */ 1f)
    }

    val container = TipContainer(this.context).apply {
        addView(this@Tip.textView)
        fitsSystemWindows = false
    }

    private var anchorRef: WeakReference<View>? = null

    private var hasAnchorView = false

    /**
     * The anchor is held weakly. show() does nothing if it was never set or has been collected.
     */
    init {
        builder.anchorView?.let { anchorView ->
            anchorRef = WeakReference(anchorView)
            hasAnchorView = true
        }
    }

    /**
     * Displays the tooltip on the anchor view.
     *
     * The tooltip is positioned according to the gravity setting relative to the anchor view and
     * moved if it overflows the display bounds.
     *
     * If an auto-dismiss delay is set, the tooltip is removed from the root view after it.
     */
    fun show() {
        // The weak reference is resolved on each call to show(). When it is empty, the elvis
        // branch below only logs "no anchorView".
        val anchorView = when {
            hasAnchorView -> anchorRef?.get()
            else -> null
        }
        anchorView?.post(
            ViewStabilizeTask(anchorView, { targetAbsBounds: Rect ->
                Timber.d("onStabilized $targetAbsBounds")

                // calculate display rect, smallest rect that fits attached decorView.
                val displayRect = when (val root = rootView.value) {
                    // Stays empty only when there is no root view, and that case returns before
                    // any layout below.
                    null -> Rect()
                    else -> {
                        val decorViewAbsPos = IntArray(2)
                        root.getLocationInWindow(decorViewAbsPos)
                        Rect(
                            decorViewAbsPos[0],
                            decorViewAbsPos[1],
                            decorViewAbsPos[0] + root.measuredWidth,
                            decorViewAbsPos[1] + root.measuredHeight
                        )
                    }
                }
                // Cut off everything outside the screen.
                val target = Rect(targetAbsBounds)
                // Rect.intersect leaves target unchanged when the two rects do not overlap, so an
                // off-screen target keeps its original bounds.
                target.intersect(displayRect)
                Timber.d("show $target rootView:${rootView.value}")

                val root = rootView.value?.run {
                    target.left -= 0
                    target.right += 0
                    // Padding is applied after the clip to the display, so a padded target may
                    // extend past displayRect and trigger the warning below. Left and right are
                    // never padded.
                    target.top -= targetTopPadding
                    target.bottom += targetBottomPadding
                    // The container is added only once. A second show() reuses it, because adding
                    // a view that already has a parent throws.
                    if (children.indexOfFirst { it == container } < 0) {
                        // add child if not added yet.
                        container.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                        addView(container)
                    }
                    when {
                        !displayRect.contains(target) ->
                            Timber.w("target is not within displayRect.")
                    }
                    this
                }

                // Without an Activity root, nothing is measured or drawn.
                root ?: return@ViewStabilizeTask

                // measure views to calculate tip position.
                container.setMeasureAllChildren(true)
                // A measure spec of 0 is UNSPECIFIED, so each view reports its natural size. The
                // text still wraps at maxWidth.
                container.measure(0, 0)
                textView.measure(0, 0)

                // bubble size measurement.
                val horizontalTextViewHalf = textView.measuredWidth / 2
                val verticalTextViewHalf = textView.measuredHeight / 2

                val bubbleRect = Rect()
                val anchorX: Int
                val anchorY: Int

                // bubbleRect includes the arrow band: arrowSize is added to the height for
                // TOP/BOTTOM and to the width for LEFT/RIGHT. (anchorX, anchorY) is the arrow tip,
                // and it lies on the bubble edge that faces the target.
                when (gravity) {
                    // Example: target.top 500, anchorGap 16, arrowSize 8, text height 40,
                    // bubblePadding 16. Top is 500-16-8-40-32 = 404, bottom is 484, and the arrow
                    // tip is at y 484.
                    Gravity.TOP -> {
                        bubbleRect.left =
                            target.centerX() - horizontalTextViewHalf - bubblePadding
                        bubbleRect.right =
                            target.centerX() + horizontalTextViewHalf + bubblePadding
                        bubbleRect.top = target.top - anchorGap - arrowSize - (verticalTextViewHalf * 2) - bubblePadding * 2
                        bubbleRect.bottom = target.top - anchorGap
                        anchorX = target.centerX()
                        anchorY = target.top - anchorGap
                    }

                    Gravity.BOTTOM -> {
                        bubbleRect.left =
                            target.centerX() - horizontalTextViewHalf - bubblePadding
                        bubbleRect.right =
                            target.centerX() + horizontalTextViewHalf + bubblePadding
                        bubbleRect.top = target.bottom + anchorGap
                        bubbleRect.bottom =
                            bubbleRect.top + arrowSize + (verticalTextViewHalf * 2) + bubblePadding * 2
                        anchorX = target.centerX()
                        anchorY = target.bottom + anchorGap
                    }

                    Gravity.LEFT -> {
                        bubbleRect.left =
                            target.left - anchorGap - arrowSize - (horizontalTextViewHalf * 2) - bubblePadding * 2
                        bubbleRect.right = target.left - anchorGap
                        bubbleRect.top =
                            target.centerY() - verticalTextViewHalf - bubblePadding
                        bubbleRect.bottom =
                            target.centerY() + verticalTextViewHalf + bubblePadding
                        anchorX = target.left - anchorGap
                        anchorY = target.centerY()
                    }

                    Gravity.RIGHT -> {
                        bubbleRect.left = target.right + anchorGap
                        bubbleRect.right =
                            bubbleRect.left + arrowSize + (horizontalTextViewHalf * 2) + bubblePadding * 2
                        bubbleRect.top =
                            target.centerY() - verticalTextViewHalf - bubblePadding
                        bubbleRect.bottom =
                            target.centerY() + verticalTextViewHalf + bubblePadding
                        anchorX = target.right + anchorGap
                        anchorY = target.centerY()
                    }
                }
                // adjust bubble position if out of display rect.
                run adjust@{
                    // An oversized bubble along its free axis skips the whole adjust block,
                    // including the arrow edge warnings. This keeps the bubble centred on the
                    // anchor.
                    val bubbleWidth = bubbleRect.width()
                    val displayWidth = displayRect.width()
                    when {
                        bubbleWidth > displayWidth -> {
                            Timber.w("bubble's width is larger than displayRect. please adjust bubble's content")
                            // do not break fix x for top and bottom gravity.
                            if (gravity == Gravity.TOP || gravity == Gravity.BOTTOM) {
                                return@adjust
                            }
                        }
                    }
                    if (bubbleRect.height() > displayRect.height()) {
                        Timber.w("bubble's height is larger than displayRect. please adjust bubble's content")
                        // do not break fix y for left and right gravity.
                        if (gravity == Gravity.LEFT || gravity == Gravity.RIGHT) {
                            return@adjust
                        }
                    }
                    when (gravity) {
                        Gravity.TOP, Gravity.BOTTOM -> {
                            // Only the edge on the anchor's side of the display is corrected. A
                            // left-half bubble that overflows on the right is left as it is.
                            val isLeftHalf = anchorX < displayRect.centerX()
                            when {
                                isLeftHalf && bubbleRect.left < displayRect.left -> {
                                    // Three fallbacks are tried in order: align with the target's
                                    // left edge, then leave just room for the arrow and corner
                                    // left of the anchor, then centre across the display width.
                                    var alignLeft = target.left
                                    if (!fitsHorizontally(
                                            displayRect,
                                            bubbleRect,
                                            alignLeft
                                        )
                                    ) {
                                        Timber.d(
                                            "try align bubble left to target left, fail. " +
                                                    "align bubble left to anchor left"
                                        )
                                        // This keeps arrowSize + cornerRadius between the bubble's
                                        // left edge and the arrow tip, so the arrow base does not
                                        // overlap the rounded corner. With anchorX 40 and both
                                        // sizes 16, the result is 8.
                                        alignLeft = anchorX - arrowSize - cornerRadius
                                    }
                                    if (!fitsHorizontally(
                                            displayRect,
                                            bubbleRect,
                                            alignLeft
                                        )
                                    ) {
                                        Timber.d(
                                            "try align bubble left to anchor left, fail. " +
                                                    "align bubble display center"
                                        )
                                        alignLeft = (displayRect.width() - bubbleRect.width()) / 2
                                    }
                                    // Turns the chosen absolute left into a shift and moves both
                                    // edges, so the width is kept. With left -30 and a chosen left
                                    // of 8, both edges move by 38.
                                    alignLeft -= bubbleRect.left
                                    bubbleRect.left += alignLeft
                                    bubbleRect.right += alignLeft
                                }

                                !isLeftHalf && bubbleRect.right > displayRect.right -> {
                                    // Despite its name, this holds a left coordinate: the bubble's
                                    // right edge meets target.right.
                                    var alignRight = target.right - bubbleRect.width()
                                    if (!fitsHorizontally(
                                            displayRect,
                                            bubbleRect,
                                            alignRight
                                        )
                                    ) {
                                        Timber.d(
                                            "try align bubble right to target right, fail. " +
                                                    "align bubble right to anchor right"
                                        )
                                        alignRight = anchorX + arrowSize + cornerRadius - bubbleRect.width()
                                    }
                                    if (!fitsHorizontally(
                                            displayRect,
                                            bubbleRect,
                                            alignRight
                                        )
                                    ) {
                                        Timber.d(
                                            "try align bubble right to anchor right, fail. " +
                                                    "align bubble display center"
                                        )
                                        alignRight = (displayRect.width() - bubbleRect.width()) / 2
                                    }
                                    alignRight -= bubbleRect.left
                                    bubbleRect.left += alignRight
                                    bubbleRect.right += alignRight
                                }
                            }
                            // These checks only log. The arrow is still drawn, possibly over a
                            // rounded corner.
                            if (bubbleRect.left > anchorX - arrowSize - cornerRadius) {
                                Timber.w("anchorX is too close to left edge, arrow might broke")
                            }
                            if (bubbleRect.right < anchorX + arrowSize + cornerRadius) {
                                Timber.w("anchorX is too close to right edge, arrow might broke")
                            }
                        }

                        else -> {
                            // Mirrors the horizontal logic on the vertical axis for LEFT/RIGHT
                            // gravity.
                            val isTopHalf = anchorY < displayRect.centerY()
                            when {
                                isTopHalf && bubbleRect.top < displayRect.top -> {
                                    var alignTop = target.top
                                    if (!fitsVertically(
                                            displayRect,
                                            bubbleRect,
                                            alignTop
                                        )
                                    ) {
                                        Timber.d(
                                            "try align bubble top to target top, fail. " +
                                                    "align bubble top to anchor top"
                                        )
                                        alignTop = anchorY - arrowSize - cornerRadius
                                    }
                                    if (!fitsVertically(
                                            displayRect,
                                            bubbleRect,
                                            alignTop
                                        )
                                    ) {
                                        Timber.d(
                                            "try align bubble top to anchor top, fail. " +
                                                    "align bubble display center"
                                        )
                                        alignTop = displayRect.top + (displayRect.height() - bubbleRect.height()) / 2
                                    }
                                    alignTop -= bubbleRect.top
                                    bubbleRect.top += alignTop
                                    bubbleRect.bottom += alignTop
                                }

                                !isTopHalf && bubbleRect.bottom > displayRect.bottom -> {
                                    var alignBottom = target.bottom - bubbleRect.height()
                                    if (!fitsVertically(
                                            displayRect,
                                            bubbleRect,
                                            alignBottom
                                        )
                                    ) {
                                        Timber.d(
                                            "try align bubble bottom to target bottom, fail. " +
                                                    "align bubble bottom to anchor bottom"
                                        )
                                        alignBottom = anchorY + arrowSize + cornerRadius - bubbleRect.height()
                                    }
                                    if (!fitsVertically(
                                            displayRect,
                                            bubbleRect,
                                            alignBottom
                                        )
                                    ) {
                                        Timber.d(
                                            "try align bubble bottom to anchor bottom, fail. " +
                                                    "align bubble display center"
                                        )
                                        alignBottom = displayRect.top + (displayRect.height() - bubbleRect.height()) / 2
                                    }
                                    alignBottom -= bubbleRect.top
                                    bubbleRect.top += alignBottom
                                    bubbleRect.bottom += alignBottom
                                }
                            }
                            if (bubbleRect.top > anchorY - arrowSize - cornerRadius) {
                                Timber.w("anchorY is too close to top edge, arrow might broke")
                            }
                            if (bubbleRect.bottom < anchorY + arrowSize + cornerRadius) {
                                Timber.w("anchorY is too close to bottom edge, arrow might broke")
                            }
                        }
                    }
                }

                // prepare mask.
                val hollowOutDrawable = ShapeDrawable(RoundRectShape(
                    /* outerRadii = */
                    floatArrayOf(
                        bubbleRadius,
                        bubbleRadius,
                        bubbleRadius,
                        bubbleRadius,
                        bubbleRadius,
                        bubbleRadius,
                        bubbleRadius,
                        bubbleRadius
                    ),
                    /* inset = */
                    null,
                    /* innerRadii = */
                    null
                )).apply {
                    // The hole uses the padded target, and onTouchEvent reads these same bounds to
                    // detect touches on the target.
                    bounds = target
                    paint.style = Paint.Style.FILL
                }

                Timber.d("highlight: ${hollowOutDrawable.bounds}")
                // clear the target area.
                hollowOutDrawable.paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                hollowOutDrawable.paint.isAntiAlias = true
                hollowOutDrawable.paint.style = Paint.Style.FILL

                // The container keeps a reference to bubbleRect as tipRect, which is used for
                // hit-testing bubble clicks.
                container.apply {
                    this.hollowOutDrawable = hollowOutDrawable
                    tipRect = bubbleRect
                }.tipPath.apply {
                    // draw bubble rectangle with quad arrow, (anchorX, anchorY) is the anchor
                    // point.
                    val rectF = RectF(bubbleRect)
                    val centerX = anchorX.toFloat()
                    val centerY = anchorY.toFloat()

                    // Clear all
                    reset()

                    // Leave room for the arrow on the anchor side.
                    val insetRectF = RectF()

                    // The body is inset by cornerRadius on the arrow side, while bubbleRect
                    // reserved arrowSize there. The Builder sets the two equal, so the arrow
                    // exactly fills that band and its tip lands on the anchor point.
                    when (gravity) {
                        Gravity.TOP -> {
                            insetRectF.apply {
                                top = rectF.top
                                bottom = rectF.bottom - cornerRadius
                                left = rectF.left
                                right = rectF.right
                            }
                        }

                        Gravity.BOTTOM -> {
                            insetRectF.apply {
                                top = rectF.top + cornerRadius
                                bottom = rectF.bottom
                                left = rectF.left
                                right = rectF.right
                            }
                        }

                        Gravity.LEFT -> {
                            insetRectF.apply {
                                top = rectF.top
                                bottom = rectF.bottom
                                left = rectF.left
                                right = rectF.right - cornerRadius
                            }
                        }

                        Gravity.RIGHT -> {
                            insetRectF.apply {
                                top = rectF.top
                                bottom = rectF.bottom
                                left = rectF.left + cornerRadius
                                right = rectF.right
                            }
                        }
                    }

                    // draw top edge
                    val doubleCorner = cornerRadius * 1.0f
                    moveTo(insetRectF.left, insetRectF.top + doubleCorner)
                    quadTo(
                        insetRectF.left,
                        insetRectF.top,
                        insetRectF.left + doubleCorner,
                        insetRectF.top
                    )
                    // The outline runs clockwise from the top-left corner. Each arrow is spliced
                    // into the edge facing the anchor, with a base of 2 * arrowSize centred on the
                    // anchor.
                    if (gravity == Gravity.BOTTOM) {
                        lineTo(centerX - arrowSize, insetRectF.top)
                        lineTo(centerX, centerY)
                        lineTo(centerX + arrowSize, insetRectF.top)
                    }
                    lineTo(insetRectF.right - doubleCorner, insetRectF.top)
                    // draw right edge
                    quadTo(
                        insetRectF.right,
                        insetRectF.top,
                        insetRectF.right,
                        insetRectF.top + doubleCorner
                    )
                    if (gravity == Gravity.LEFT) {
                        lineTo(insetRectF.right, centerY - arrowSize)
                        lineTo(centerX, centerY)
                        lineTo(insetRectF.right, centerY + arrowSize)
                    }
                    lineTo(insetRectF.right, insetRectF.bottom - doubleCorner)
                    // draw bottom edge
                    quadTo(
                        insetRectF.right,
                        insetRectF.bottom,
                        insetRectF.right - doubleCorner,
                        insetRectF.bottom
                    )
                    if (gravity == Gravity.TOP) {
                        lineTo(centerX + arrowSize, insetRectF.bottom)
                        lineTo(centerX, centerY)
                        lineTo(centerX - arrowSize, insetRectF.bottom)
                    }
                    lineTo(insetRectF.left + doubleCorner, insetRectF.bottom)
                    // draw left edge
                    quadTo(
                        insetRectF.left,
                        insetRectF.bottom,
                        insetRectF.left,
                        insetRectF.bottom - doubleCorner
                    )
                    if (gravity == Gravity.RIGHT) {
                        lineTo(insetRectF.left, centerY + arrowSize)
                        lineTo(centerX, centerY)
                        lineTo(insetRectF.left, centerY - arrowSize)
                    }
                    close()
                }

                Timber.d("displayRect: $displayRect")
                Timber.d("target: $target")
                Timber.d("bubble: $bubbleRect")

                // move textView
                textView.translationX = (bubbleRect.left + bubblePadding).toFloat()
                textView.translationY = (bubbleRect.top + bubblePadding).toFloat()

                // shift the text past the arrow.
                when (gravity) {
                    Gravity.TOP -> {
                        Timber.d("textViewTopShould: ${bubbleRect.top + bubblePadding}")
                    }

                    // For BOTTOM and RIGHT the arrow band lies before the text, so the text moves
                    // past it by arrowSize. For TOP and LEFT the band lies after the text, so no
                    // shift is needed.
                    Gravity.BOTTOM -> {
                        textView.translationY = textView.translationY + arrowSize
                        Timber.d("textViewTopShould: ${bubbleRect.top + bubblePadding + arrowSize}")
                    }

                    Gravity.LEFT -> Unit
                    Gravity.RIGHT -> {
                        textView.translationX = textView.translationX + arrowSize
                    }
                }

                // Immediately request a redraw to show the changes
                container.invalidate()

                // dismiss if set.
                if (autoDismissMillis > 0) {
                    // Only removes the container. A later show() adds the same instance again.
                    container.postDelayed({
                        rootView.value?.removeView(container)
                    }, autoDismissMillis)
                }
            }, 0)
        ) ?: Timber.d("no anchorView")
    }

    /**
     * A custom FrameLayout container for displaying tooltip views and handling touch events.
     *
     * This class is a specialized FrameLayout designed for use in tooltips (or similar UI elements).
     * It handles the following:
     * - ***Drawing:*** Custom drawing logic for a hollow out effect and tipPath.
     * - ***Touch Handling:*** Click detection on both the container and the target view.
     * - ***Clipping:***  Disables clipping to allow the tooltip to draw outside the container's bounds.
     * - ***Layering:*** Uses a software layer for the hollow out effect.
     *
     * @constructor Creates a TipContainer instance.
     * @param context The context to use for accessing resources and theme information.
     */
    inner class TipContainer(context: Context) :
        FrameLayout(context, null) {

        /**
         * Stores the tooltip’s bounding rectangle.
         */
        var tipRect: Rect = Rect()

        /**
         * Holds the shape of the tooltip for drawing purposes.
         */
        val tipPath = Path()

        /**
         * Paint used to fill the tooltip’s shape.
         */
        val paint = Paint().apply {
            style = Paint.Style.FILL
            color = backgroundColor
            isAntiAlias = true
        }

        /**
         * A Drawable that clears the mask over the target area.
         */
        var hollowOutDrawable: Drawable? = null

        init {
            // disable clip to add backgroundDrawable.
            clipChildren = false
            // disable clip to render backgroundDrawable outside this view.
            clipToPadding = false
            // software layer for the hollow out effect.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
            // require onDraw.
            setWillNotDraw(false)
            // This background is the dim mask. onDraw clears the target hole out of it.
            setBackgroundColor(ContextCompat.getColor(context, R.color.mask))
        }

        /**
         * Renders the tooltip View.
         *
         * This function is called when the View needs to be redrawn. It draws two elements:
         * 1. ***Hollow out drawable:*** A drawable that clears the mask over the target view
         * (if [hollowOutDrawable] is not null).
         * 2. ***Tooltip tipPath:*** The custom shape of the tooltip itself.
         *
         * @param canvas The Canvas on which the View is drawn.
         */
        override fun onDraw(canvas: Canvas) {
            // Order matters. The background is drawn before onDraw, the hole is then cleared, and
            // the bubble is painted. Children draw after onDraw, so the text sits above the
            // bubble.
            super.onDraw(canvas)
            hollowOutDrawable?.draw(canvas)
            canvas.drawPath(tipPath, paint)
        }

        /**
         * Handles touch events for the View.
         *
         * This function determines where the touch event occurred (outside the tooltip bubble,
         * inside the bubble, or on the target view) and triggers corresponding actions:
         * - ***Click on bubble:*** Calls [onBubbleClick] if defined.
         * - ***Click outside:*** Calls [onOutsideClick] if defined.
         * - ***Press on target:*** Calls [onTargetPress] if defined.
         *
         * Additionally, returns whether the touch event should be consumed based on whether it
         * occurred on the uncovered area of the target view and the [consumeTargetTouch] setting.
         *
         * @param event The MotionEvent object containing information about the touch event.
         * @return True if the touch event was consumed, false otherwise.
         */
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            Timber.i("onTouchEvent: $event")
            Timber.d("event position: ${event.x}, ${event.y}")
            // Click on bubble and outside.
            val isInsideBubble = tipRect.contains(event.x.toInt(), event.y.toInt())
            val isInsideTarget =
                hollowOutDrawable?.bounds?.contains(event.x.toInt(), event.y.toInt()) ?: false
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    when {
                        isInsideBubble -> {
                            onBubbleClick?.invoke(this@Tip)
                        }

                        // Normally unreached. A down in the target returns false when
                        // consumeTargetTouch is true, and the rest of that gesture then goes
                        // elsewhere.
                        isInsideTarget -> Unit
                        else -> {
                            // Fires on any ACTION_UP outside the bubble and target, including a
                            // drag that ends there.
                            onOutsideClick?.invoke(this@Tip)
                        }
                    }
                }
            }
            // If click on target.
            when (event.action) {
                // onTargetPress fires on the press itself, not on release.
                MotionEvent.ACTION_DOWN -> {
                    if (isInsideTarget) {
                        onTargetPress?.invoke(this@Tip)
                    }
                }
            }
            // Consume the transparent part of target.
            return !isInsideTarget || !consumeTargetTouch
        }
    }

    /**
     * Only the var properties can be changed. Each val fixes the same default for every tip.
     */
    @StabilityInferred(parameters = 0)
    class Builder(val context: Context) {

        /**
         * The text to be displayed in the Tip, as HTML.
         */
        var text = ""

        /**
         * The dismissal delay in milliseconds. Set to -1 to disable auto-dismissal.
         */
        val autoDismissMillis = AUTO_DISMISS_DISABLE

        /**
         * Specifies the gravity of the tooltip relative to the anchor view.
         */
        var gravity = Gravity.TOP

        /**
         * The color of the Tip's text.
         */
        val textColor = ContextCompat.getColor(context, R.color.white)

        /**
         * The size of the Tip's text in SP.
         */
        val textSize = 16.0f

        /**
         * The custom line spacing applied to the text in the tooltip, in pixels.
         */
        val lineSpacing = PixelUtils.dpToPx(context.resources, 4)

        /**
         * The background color of the tooltip.
         */
        val backgroundColor = ContextCompat.getColor(context, R.color.purple)

        /**
         * A lambda function executed when the user clicks on the tooltip.
         */
        var onBubbleClick: ((Tip) -> Unit)? = null

        /**
         * A lambda function executed when the user clicks outside the tooltip area.
         */
        var onOutsideClick: ((Tip) -> Unit)? = null

        /**
         * A lambda function executed when the user presses the target view associated with the tooltip.
         */
        var onTargetPress: ((Tip) -> Unit)? = null

        /**
         * Indicates whether touches on the target view should be consumed (no other action).
         */
        val consumeTargetTouch = true

        /**
         * The view the tooltip is anchored to.
         */
        var anchorView: View? = null

        /**
         * Distance between the tooltip and its anchor view, in pixels.
         */
        val anchorGap = PixelUtils.dpToPx(context.resources, 4).toInt() * 4

        /**
         * Padding within the tooltip bubble, in pixels.
         */
        val bubblePadding = anchorGap

        /**
         * Maximum width of the tooltip text, in pixels.
         */
        val maxWidth = PixelUtils.dpToPx(context.resources, 300).toInt()

        /**
         * Size of the tooltip's arrow, in pixels.
         */
        val arrowSize = PixelUtils.dpToPx(context.resources, 4).toInt() * 2

        /**
         * Corner radius for the tooltip, in pixels.
         */
        val cornerRadius = arrowSize

        /**
         * Corner radius of the uncovered target area, in pixels.
         */
        var bubbleRadius = cornerRadius.toFloat()

        /**
         * The padding applied to the top of the target view before anchoring the tooltip, in pixels.
         */
        var targetTopPadding = 0

        /**
         * The padding applied to the bottom of the target view before anchoring the tooltip, in pixels.
         */
        var targetBottomPadding = 0
    }
}
