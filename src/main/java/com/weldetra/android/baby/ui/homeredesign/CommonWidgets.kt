/*
 * Shared Compose pieces for the home screen: a theme wrapper that builds Material colors,
 * typography and shapes from the host Android theme's styled attributes, a ring chart,
 * relative-time and count-up timer texts, an angled gradient background and fixed text styles.
 * ComposeCustomTheme builds its parameters once per theme key and passes them to MaterialTheme,
 * and GreyBgText and getColorWithTheme read colors and typography back from MaterialTheme.
 * TimerText and countUp share two MutableStates: the composable seeds the elapsed seconds, and
 * countUp adds to them once per second until either side sets the limit flag. The text-style
 * helpers turn dp sizes into sp with dpToSp, so those texts keep their dp size under any font
 * scale.
 */
package com.weldetra.android.baby.ui.homeredesign

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.getResourceIdOrThrow
import com.weldetra.android.baby.R
import com.google.android.material.color.MaterialColors
import java.lang.reflect.Method
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Reading the value inside a composable subscribes that composable to later changes; TimerText
 * relies on this to redraw on each tick.
 */
fun getIntStateValue(state: MutableState<Int>): Int {
    return state.value
}

/**
 * Process-wide flag, set after the first lookup attempt whether or not it succeeded, so the
 * reflective lookup below runs at most once per process.
 */
internal var getKeyLookedUp = false
/**
 * Stays null when Theme has no accessible getKey method; the theme object itself is then used as
 * the cache key.
 */
internal var themeGetKeyMethod: Method? = null

/**
 * Wraps content in MaterialTheme with parameters from createTheme. They are remembered against the
 * theme key, and any null field falls back to the enclosing MaterialTheme. The default createTheme
 * requires attribute index 15 and throws IllegalArgumentException without it; getResourceIdOrThrow
 * throws the same way for any missing text appearance or shape resource. Text appearances are
 * merged over a Typography whose default font family comes from index 13, else index 1. Shapes
 * start from defaultShapes and are resolved for the current layout direction.
 */
@Composable
fun ComposeCustomTheme(
    context: Context = LocalContext.current,
    modifier: Modifier = Modifier,
    createTheme: (Context, LayoutDirection) -> ThemeParameters = { ctx, layout ->
        val density = Density(ctx)
        // Indices below refer to R.styleable.ComposeThemeAdapterTheme
        val ta = ctx.obtainStyledAttributes(R.styleable.ComposeThemeAdapterTheme)
        require(ta.hasValue(15)) {
            "createMdcTheme requires the host context's theme to extend Theme.MaterialComponents"
        }
        val primary = parseColor(ta, 8)
        val primaryVariant = parseColor(ta, 9)
        val onPrimary = parseColor(ta, 5)
        val secondary = parseColor(ta, 10)
        val secondaryVariant = parseColor(ta, 11)
        val onSecondary = parseColor(ta, 6)
        val background = parseColor(ta, 0)
        val onBackground = parseColor(ta, 3)
        val surface = parseColor(ta, 12)
        val onSurface = parseColor(ta, 7)
        val error = parseColor(ta, 2)
        val onError = parseColor(ta, 4)
        val colors = if (ta.getBoolean(14, true)) {
            // Light palette when attribute 14 is true or absent, because getBoolean defaults to
            // true.
            lightColors(
                primary = primary,
                primaryVariant = primaryVariant,
                secondary = secondary,
                secondaryVariant = secondaryVariant,
                background = background,
                surface = surface,
                error = error,
                onPrimary = onPrimary,
                onSecondary = onSecondary,
                onBackground = onBackground,
                onSurface = onSurface,
                onError = onError
            )
        } else {
            // Dark palette from the same parsed values when attribute 14 is false.
            darkColors(
                primary = primary,
                primaryVariant = primaryVariant,
                secondary = secondary,
                background = background,
                surface = surface,
                error = error,
                onPrimary = onPrimary,
                onSecondary = onSecondary,
                onBackground = onBackground,
                onSurface = onSurface,
                onError = onError
            )
        }
        val fontFamilyWithWeight = parseFontFamily(ta, 13) ?: parseFontFamily(ta, 1)
        val fontFamily = fontFamilyWithWeight?.fontFamily
        val typography = Typography(defaultFontFamily = fontFamily ?: FontFamily.Default)
        val h1 = textStyleFromTextAppearance(ctx, density, ta.getResourceIdOrThrow(23), true, fontFamily)
        val h2 = textStyleFromTextAppearance(ctx, density, ta.getResourceIdOrThrow(24), true, fontFamily)
        val h3 = textStyleFromTextAppearance(ctx, density, ta.getResourceIdOrThrow(25), true, fontFamily)
        val h4 = textStyleFromTextAppearance(ctx, density, ta.getResourceIdOrThrow(26), true, fontFamily)
        val h5 = textStyleFromTextAppearance(ctx, density, ta.getResourceIdOrThrow(27), true, fontFamily)
        val h6 = textStyleFromTextAppearance(ctx, density, ta.getResourceIdOrThrow(28), true, fontFamily)
        val subtitle1 = textStyleFromTextAppearance(ctx, density, ta.getResourceIdOrThrow(30), true, fontFamily)
        val subtitle2 = textStyleFromTextAppearance(ctx, density, ta.getResourceIdOrThrow(31), true, fontFamily)
        val body1 = textStyleFromTextAppearance(ctx, density, ta.getResourceIdOrThrow(19), true, fontFamily)
        val body2 = textStyleFromTextAppearance(ctx, density, ta.getResourceIdOrThrow(20), true, fontFamily)
        val button = textStyleFromTextAppearance(ctx, density, ta.getResourceIdOrThrow(21), true, fontFamily)
        val caption = textStyleFromTextAppearance(ctx, density, ta.getResourceIdOrThrow(22), true, fontFamily)
        val overline = textStyleFromTextAppearance(ctx, density, ta.getResourceIdOrThrow(29), true, fontFamily)
        val themeTypography = typography.copy(
            h1 = typography.h1.merge(h1),
            h2 = typography.h2.merge(h2),
            h3 = typography.h3.merge(h3),
            h4 = typography.h4.merge(h4),
            h5 = typography.h5.merge(h5),
            h6 = typography.h6.merge(h6),
            subtitle1 = typography.subtitle1.merge(subtitle1),
            subtitle2 = typography.subtitle2.merge(subtitle2),
            body1 = typography.body1.merge(body1),
            body2 = typography.body2.merge(body2),
            button = typography.button.merge(button),
            caption = typography.caption.merge(caption),
            overline = typography.overline.merge(overline)
        )
        val shapes = Shapes(
            small = parseShapeAppearance(ctx, ta.getResourceIdOrThrow(18), defaultShapes.small, layout),
            medium = parseShapeAppearance(ctx, ta.getResourceIdOrThrow(17), defaultShapes.medium, layout),
            large = parseShapeAppearance(ctx, ta.getResourceIdOrThrow(16), defaultShapes.large, layout)
        )
        val parameters = ThemeParameters(colors, themeTypography, shapes)
        ta.recycle()
        parameters
    },
    content: @Composable () -> Unit
) {

    // The Theme object of the given context, not of LocalContext, when a different context is
    // passed in.
    val theme = context.theme
    if (!getKeyLookedUp) {
        try {
            // getKey is not public API, so it is looked up with getDeclaredMethod and made
            // accessible; a ReflectiveOperationException leaves themeGetKeyMethod null.
            themeGetKeyMethod = Resources.Theme::class.java.getDeclaredMethod("getKey").apply {
                isAccessible = true
            }
        } catch (e: ReflectiveOperationException) {
        }
        // Set after the try, so a failed lookup is not retried on later compositions.
        getKeyLookedUp = true
    }
    // The theme's key, when it can be read, decides when the parameters are created again
    val themeKey: Any = themeGetKeyMethod?.let { getKeyMethod ->
        try {
            // A failing call gives null, and so does a getKey that returns null; the elvis then
            // uses the Theme instance, so parameters are rebuilt only when the instance changes.
            getKeyMethod.invoke(theme)
        } catch (e: ReflectiveOperationException) {
            null
        }
    } ?: theme

    // Passed to createTheme, but only themeKey keys the remember below, so a change in layout
    // direction alone keeps the earlier parameters.
    val layoutDirection = LocalLayoutDirection.current
    val themeParameters =
        remember(themeKey) { createTheme(context, layoutDirection) }

    // Example: a createTheme returning only colors keeps the outer theme's typography and shapes.
    val colors = themeParameters.colors ?: MaterialTheme.colors
    val typography = themeParameters.typography ?: MaterialTheme.typography
    val shapes = themeParameters.shapes ?: MaterialTheme.shapes

    MaterialTheme(
        colors = colors,
        typography = typography,
        shapes = shapes,
        content = content
    )
}

/**
 * One line of text, ellipsized when too long, on a 4dp rounded background whose color depends on
 * colors.isLight. The text is semi-bold at 14dp converted to sp and takes its color from the
 * theme's body1 style.
 */
@Composable
fun GreyBgText(
    modifier: Modifier = Modifier, startStr: String, data: String, endStr: String
) {
    val context = LocalContext.current
    val theme = MaterialTheme
    Box(
        modifier = modifier
            .wrapContentHeight()
            .background(
                if (theme.colors.isLight) {
                    Color(0xFFF5F5F5)
                } else {
                    Color(0xFF333333)
                }, RoundedCornerShape(4.dp)
            )
            .padding(2.dp)
    ) {
        // Parts are joined with single spaces, e.g. "Fed", "3", "times" gives "Fed 3 times"; an
        // empty part still leaves its spaces.
        Text(
            "$startStr $data $endStr",
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = getSemiBoldTextStyle(context, true).copy(fontSize = dpToSp(context, 14.dp))
                .applyThemeBodyColor(theme.typography)
        )
    }
}

/**
 * Ring chart. Each stroke with a range draws a gradient arc that starts range.first/maxValue of a
 * turn clockwise from twelve o'clock and sweeps (last - first)/maxValue of a turn. Example:
 * maxValue 24 and range 6..12 start at 0 degrees (three o'clock) and sweep 90 degrees. extraDraw
 * runs after the arcs in the same DrawScope, and content is laid out centered on top.
 */
@Composable
fun StrokeCircle(
    trackColor: Color,
    strokeRangeList: List<CircleStroke>,
    maxValue: Int,
    circleSize: Dp = 100.dp,
    strokeWidth: Dp = 80.dp,
    startHidden: Boolean = false,
    extraDraw: DrawScope.() -> Unit = {
    },
    content: @Composable BoxScope.() -> Unit = {}
) {
    // Remembered, so later values of startHidden are ignored once the composable is in the
    // composition.
    val startHiddenState = remember { mutableStateOf(startHidden) }
    // One entry per stroke, null for strokes without a range, so indexes match strokeRangeList
    // when drawing.
    val sweepAngleList = strokeRangeList.map {
        it.range?.run {
            // While hidden the target is 0, so clearing the flag animates each arc from 0 to its
            // full sweep; a null duration gives a 0 ms tween, which jumps straight to the target.
            animateFloatAsState(
                targetValue = if (startHiddenState.value) 0f else (last - first) / maxValue.toFloat() * 360f,
                animationSpec = tween(
                    durationMillis = it.durationMillis ?: 0,
                    easing = FastOutSlowInEasing
                )
            )
        }
    }
    // Keyed on Unit, so it runs once per entry into the composition and reveals the arcs 300 ms
    // later.
    LaunchedEffect(key1 = Unit) {
        delay(300)
        if (startHiddenState.value) {
            startHiddenState.value = false
        }
    }
    // circleSize is the full width and height of the chart, not a radius.
    Box(modifier = Modifier.width(circleSize).height(circleSize), contentAlignment = Alignment.Center) {
        // outRadius is really the diameter and innerRadius is strokeWidth in pixels. The track's
        // stroke width is (circleSize - strokeWidth) / 2, centered between radius strokeWidth / 2
        // and circleSize / 2: with 100 and 80 the width is 10 and the radius 45, so the ring spans
        // 40 to 50.
        Canvas(modifier = Modifier.fillMaxWidth().fillMaxHeight(), onDraw = {
            val outRadius = circleSize.toPx()
            val innerRadius = strokeWidth.toPx()
            drawCircle(
                color = trackColor,
                radius = outRadius / 2 - (outRadius / 2 - innerRadius / 2) / 2f,
                style = Stroke(width = (outRadius / 2 - (innerRadius / 2)))
            )
            val strokeSpace = (circleSize - strokeWidth).toPx()
            strokeRangeList.forEachIndexed { index, item ->
                item.range ?: return@forEachIndexed
                // No start or end is given, so the gradient runs across the whole drawing area
                // rather than along the arc.
                val gradientBrush = Brush.linearGradient(
                    colors = item.colors
                )
                // Cannot throw, because null ranges returned just above; subtracting 90 moves zero
                // from three o'clock to twelve o'clock.
                val startAngle = item.range!!.first / maxValue.toFloat() * 360f - 90f
                val sweepAngle = sweepAngleList[index]?.value ?: 0f
                // Half of circleSize - strokeWidth; with 100 and 80 this is 10, the same width as
                // the track.
                val space = strokeSpace / 2f
                // Centers the arc box on the canvas: with 100 and 80 the box is 90 wide at offset
                // 5, so the arc's centre line sits at radius 45 over the track.
                val offset = Offset(
                    size.width / 2f - innerRadius / 2f - space / 2f,
                    size.height / 2f - innerRadius / 2f - space / 2f
                )
                drawArc(
                    brush = gradientBrush,
                    startAngle = startAngle,
                    sweepAngle = sweepAngle,
                    useCenter = false,
                    topLeft = offset,
                    size = Size(
                        innerRadius + space,
                        innerRadius + space
                    ),
                    style = Stroke(width = space, cap = StrokeCap.Round)
                )
            }
            extraDraw()
        })
        // Drawn after the Canvas, so it sits above the ring.
        content()
    }
}

/**
 * Relative time such as "1h 5m ago" or "5m ago". With zero minutes and no positive hours it shows
 * the just-now string instead, at the semi-bold style's own size; every other span uses 14dp
 * converted to sp.
 */
@Composable
fun TimeText(hours: Int, minutes: Int) {
    val context = LocalContext.current
    Text(buildAnnotatedString {
        if (hours > 0) {
            withStyle(
                style = SpanStyle(
                    fontWeight = getSemiBoldTextStyle(context, true).fontWeight,
                    fontSize = dpToSp(context, 14.dp)
                )
            ) {
                append(hours.toString())
            }
            withStyle(
                style = SpanStyle(
                    fontWeight = getSemiBoldTextStyle(context, true).fontWeight,
                    fontSize = dpToSp(context, 14.dp)
                )
            ) {
                append("h ")
            }
        }
        if (minutes == 0 && hours <= 0) {
            withStyle(
                style = SpanStyle(
                    fontWeight = getSemiBoldTextStyle(context, true).fontWeight,
                    fontSize = getSemiBoldTextStyle(context, true).fontSize
                )
            ) {
                append(context.getText(R.string.quick_log_card_just_now).toString())
            }
        } else {
            withStyle(
                style = SpanStyle(
                    fontWeight = getSemiBoldTextStyle(context, true).fontWeight,
                    fontSize = dpToSp(context, 14.dp)
                )
            ) {
                // Negative minutes show "-m", and zero minutes add nothing, so 2 hours and 0
                // minutes yield the hours part followed by " ago".
                append(if (minutes < 0) "-m" else if (minutes == 0) "" else "${minutes}m")
            }
            withStyle(
                style = SpanStyle(
                    fontWeight = getSemiBoldTextStyle(context, true).fontWeight,
                    fontSize = dpToSp(context, 14.dp)
                )
            ) {
                append(" ago")
            }
        }
    })
}

/**
 * Count-up timer: elapsed seconds since curTsSec (epoch seconds) shown as HH:MM:SS and capped at
 * the limit. A limit message appears under it once the limit is reached. The start time is read
 * only once, so later changes to curTsSec are ignored.
 */
@Composable
fun TimerText(
    curTsSec: Long, limitMs: Long, showHour: Boolean = true, showSecond: Boolean = true
) {
    val context = LocalContext.current
    val cntSec = remember { mutableStateOf(0) }

    // Milliseconds to whole seconds, truncated: 5400500 gives 5400.
    val limitTs = (limitMs / 1000).toInt()
    val limitReached = remember { mutableStateOf(false) }

    // Reading the state here recomposes TimerText on every tick.
    val curTs = getIntStateValue(cntSec)

    // Recomputed only when the elapsed count changes.
    val (h, m, s) = remember(curTs) {
        // Clamps the shown value to the limit: limit 5400 and count 5460 show 5400, i.e.
        // "01:30:00".
        val timerTs = if ((limitTs - curTs) <= 0) limitTs else curTs
        // Hours, then minutes within the hour or total minutes when showHour is false, then
        // seconds within the minute or total seconds when showSecond is false.
        Triple(timerTs / 3600, if (showHour) {
            timerTs / 60 - (timerTs / 3600) * 60
        } else {
            timerTs / 60
        }, if (showSecond) {
            timerTs % 60
        } else {
            timerTs
        })
    }
    var hh = ""
    // Example 3725 seconds: h 1, m 2, s 5 gives "01:02:05"; with showHour false, m is 62 and the
    // text is "62:05".
    hh += if (h > 0 && showHour) {
        if (h < 10) {
            "0$h:"
        } else {
            "$h:"
        }
    } else if (showHour) {
        "00:"
    } else ""
    // The minutes part is written only when showSecond is true.
    hh += if (m > 0 && showSecond) {
        if (m < 10) {
            "0$m:"
        } else {
            "$m:"
        }
    } else if (showSecond) {
        "00:"
    } else ""
    // Seconds are always written, padded to at least two digits.
    hh += if (s < 10) {
        "0$s"
    } else {
        s.toString()
    }

    val timeTextStyle = getSemiBoldTextStyle(context, true).run {
        copy(color = MaterialTheme.getPrimaryColor(), fontSize = dpToSp(context, 22.dp))
    }
    Text(hh, style = timeTextStyle)
    // Drawn in a fixed color under the time once the limit flag is set.
    if (limitReached.value) {
        Text(
            text = stringResource(R.string.timer_prefix_limit_reached),
            style = getNormalTextStyle(context, true).copy(color = Color(0xFFFD4343))
        )
    }
    val coroutineScope = rememberCoroutineScope()
    // Runs once per entry into the composition. It seeds the count from the wall clock, and when
    // the count is already at or past the limit it sets the flag and starts no counting.
    DisposableEffect(key1 = Unit) {
        cntSec.value = (System.currentTimeMillis() / 1000 - curTsSec).toInt()
        limitReached.value = getIntStateValue(cntSec) >= limitTs
        if (!limitReached.value) {
            // The scope is tied to this composable, so leaving the composition cancels the
            // counting coroutine.
            coroutineScope.launch {
                countUp(limitTs, 1, limitReached, cntSec)
            }
        }
        onDispose {
            // Also stops a loop that is still running at its next check.
            limitReached.value = true
        }
    }
}

/**
 * Adds interval to cntSec after each one-second wait until the flag is set or the next step would
 * reach max; either way cntSec ends at max. Example max 10, interval 1, count 8: it waits and goes
 * to 9, then 10 - 9 - 1 is 0, so it snaps to 10 at once without a final wait.
 */
suspend fun countUp(
    max: Int, interval: Int, limitReached: MutableState<Boolean>, cntSec: MutableState<Int>
) {
    while (true) {
        if (limitReached.value) {
            cntSec.value = max
            break
        } else if (((max - getIntStateValue(cntSec) - interval) <= 0)) {
            limitReached.value = true
            cntSec.value = max
            break
        }
        delay(1000)
        cntSec.value = getIntStateValue(cntSec) + interval
    }
}

/**
 * Draws a rounded rectangle behind the content, filled with a linear gradient whose direction
 * comes from angleClockwise in degrees.
 */
fun Modifier.angledGradient(
    colors: List<Color>, angleClockwise: Float, cornerRadius: Dp
): Modifier = this.then(Modifier.drawBehind {
    // Unit direction from the angle, scaled below to half the diagonal so the point lies on a
    // circle around the center that encloses the box.
    val horDir = cos((angleClockwise / 180f) * PI).toFloat()
    val verDir = sin((angleClockwise / 180f) * PI).toFloat()
    val len = sqrt(size.width.pow(2) + size.height.pow(2)) / 2f
    val vec = Offset(horDir * len, verDir * len)
    val vecPos = center + vec
    fun clampX(x: Float): Float {
        if (x < 0) {
            return 0f
        } else if (x > size.width) {
            return size.width
        }
        return x
    }

    // x is clamped to the width; y is clamped to the height and then mirrored. Example, 100 by 100
    // at 0 degrees: the point (120.7, 50) gives (100, 50); at 90 degrees, (50, 120.7) gives (50,
    // 0).
    val leftTop = Offset(
        clampX(vecPos.x),
        size.height - if (vecPos.y < 0) {
            0f
        } else {
            if (vecPos.y > size.height) {
                size.height
            } else {
                vecPos.y
            }
        }
    )
    // Point reflection of leftTop through the center, so the gradient line crosses the box through
    // its middle.
    val rightBottom = Offset(size.width, size.height) - leftTop
    // Runs from rightBottom to leftTop, so at 0 degrees the first color is on the left, and at 90
    // degrees the first color is at the bottom.
    val brush = Brush.linearGradient(
        colors,
        start = rightBottom,
        end = leftTop
    )
    drawRoundRect(
        brush = brush,
        cornerRadius = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx()),
        size = size
    )
})

fun Context.getColorBackground(): Int {
    // Resolves android:colorBackground from this context's theme, giving 0 when the attribute is
    // not set.
    return MaterialColors.getColor(this, android.R.attr.colorBackground, 0)
}

@Composable
fun MaterialTheme.getColorWithTheme(
    lightModeColor: Color, nightModeColor: Color?
): Color {
    val colors = this.colors
    // The elvis applies to the whole if, but only the dark branch can be null, so a null
    // nightModeColor falls back to colors.secondary.
    val color = if (colors.isLight) lightModeColor else {
        nightModeColor
    } ?: colors.secondary
    return color
}

fun getBody1Style(theme: Typography): TextStyle = theme.body1

fun TextStyle.applyThemeBodyColor(theme: Typography): TextStyle {
    // Only the color is replaced; size, weight and the other attributes of the receiver are kept.
    return copy(color = theme.body1.color)
}


fun isNightMode(resources: Resources): Boolean {
    // Only UI_MODE_NIGHT_YES counts as night; undefined and any other value give false.
    return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
        Configuration.UI_MODE_NIGHT_YES -> true
        Configuration.UI_MODE_NIGHT_NO -> false
        Configuration.UI_MODE_NIGHT_UNDEFINED -> false
        else -> false
    }
}

public fun Context.isDarkMode(): Boolean {
    // Same decision as isNightMode, read from this context's resources.
    return when (resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)) {
        Configuration.UI_MODE_NIGHT_YES -> true
        Configuration.UI_MODE_NIGHT_NO -> false
        Configuration.UI_MODE_NIGHT_UNDEFINED -> false
        else -> false
    }
}

/**
 * Fixed color and 16 size; with isDpValue true the size is in dp converted to sp, so it does not
 * follow the user's font scale.
 */
fun getMediumTextStyle(context: Context, isDpValue: Boolean) = TextStyle(
    Color(color = 0xFF333333),
    fontSize = if (isDpValue) {
        dpToSp(context, 16.dp)
    } else 16.sp,
    fontWeight = FontWeight.Medium
)

fun getNormalTextStyle(context: Context, isDpValue: Boolean) = TextStyle(
    Color(color = 0xFF333333),
    fontSize = if (isDpValue) {
       dpToSp(context, 14.dp)
    } else 14.sp,
    fontWeight = FontWeight.Normal
)

/**
 * The normal style with only the color changed.
 */
fun getSecondaryTextStyle(context: Context, isDpValue: Boolean) =
    getNormalTextStyle(context, isDpValue).copy(
        color = Color(0xFF999999)
    )

fun getSemiBoldTextStyle(context: Context, isDpValue: Boolean) = TextStyle(
    Color(color = 0xFF333333),
    fontSize = if (isDpValue) {
       dpToSp(context, 16.dp)
    } else 16.sp,
    fontWeight = FontWeight.SemiBold
)

/**
 * Dividing by fontScale cancels the scaling that sp gets at render time: with fontScale 1.3, 14.dp
 * becomes about 10.77.sp and still renders at 14dp.
 */
fun dpToSp(context: Context, dp: Dp): TextUnit = (dp.value / Density(context).fontScale).sp

/**
 * The extension above compiles to a static method with the same JVM signature, so this wrapper
 * needs a different JVM name to avoid a clash.
 */
@JvmName("applyThemeBodyColorTo")
fun applyThemeBodyColor(style: TextStyle, theme: Typography): TextStyle = style.applyThemeBodyColor(theme)
