/*
 * Shared Compose pieces and lookups for the feeding analysis screen. A hint column with an
 * optional button opens the feeding log, a gradient card frames content, and overlays mark sample
 * data. Small functions map an integer feeding type (0, 1 or any other value) to colors, labels,
 * an icon and a name, and each treats the fallback case differently. Two Modifier extensions draw
 * over content after it is drawn: one paints a tiled mask and a lock icon and sends taps to the
 * premium flow, the other whitens the content and writes a sample caption.
 */
package com.weldetra.android.baby.ui.feedinganalysis

import android.content.Context
import android.content.res.Resources
import android.graphics.Path
import android.graphics.Shader
import android.graphics.BitmapShader
import android.graphics.Typeface
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.weldetra.android.baby.R
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.dailyLog.FeedingLogActivity

/**
 * Shows the hint above a 16dp gap and, only when showButton is true, a pill-shaped button that
 * opens the feeding log.
 */
@Composable
fun AddLogView(modifier: Modifier, hint: String, showButton: Boolean = true) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = hint,
            color = FeedingAnalysisTheme.colors.highlight,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.SansSerif,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(16.dp))
        if (showButton) {
            // The context is read here during composition because LocalContext.current cannot be
            // read inside the non-composable clickable lambda.
            val context = LocalContext.current
            // The gradient spans a fixed 0 to 300 pixels whatever the 160dp width, and Clamp holds
            // the last color past that, so at density 3 (480px wide) the right 180px are solid.
            // The background comes before the padding, so the 15dp vertical padding is inside the
            // colored pill.
            Text(
                text = "LOG NOW",
                modifier = Modifier
                    .width(160.dp)
                    .wrapContentHeight()
                    .align(Alignment.CenterHorizontally)
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(Color(0xFFFFEE7C), Color(0xFFFFBE2B)),
                            startX = 0F,
                            endX = 300F,
                            tileMode = TileMode.Clamp
                        ),
                        shape = RoundedCornerShape(50.dp)
                    )
                    .padding(vertical = 15.dp)
                    .clickable {
                        // The baby id is read from preferences when the button is tapped, not when
                        // it is composed, so it is the value stored at tap time.
                        val intent = FeedingLogActivity.createIntent(
                            context,
                            "feeding_analysis",
                            BabyPref(context).getBabyId(0L)
                        )
                        context.startActivity(intent)
                    },
                color = Color.White,
                textAlign = TextAlign.Center,
                style = FeedingAnalysisTheme.typography.button
            )
        }
    }
}

/**
 * The shadow and the painted gradient use the same cornerRadius, so the shadow outline matches the
 * drawn shape. clip = false leaves content unclipped at the corners.
 */
@Composable
fun GradientCornerCard(
    modifier: Modifier = Modifier,
    colorStart: Color,
    colorEnd: Color,
    cornerRadius: Dp = 16.dp,
    content: @Composable () -> Unit
) {
    Box(
        modifier = modifier
            .then(
                Modifier
                    .shadow(
                        elevation = 4.dp,
                        shape = RoundedCornerShape(cornerRadius),
                        clip = false
                    )
                    .drawWithCache {
                        // drawWithCache rebuilds the brush only when the size changes. endY =
                        // size.height stretches the gradient over the full height, so a 200px card
                        // goes from colorStart at y 0 to colorEnd at y 200.
                        val gradient = Brush.verticalGradient(
                            colors = listOf(colorStart, colorEnd),
                            startY = 0f,
                            endY = size.height,
                            tileMode = TileMode.Clamp
                        )

                        // Drawing behind puts the rounded gradient under the content.
                        onDrawBehind {
                            drawRoundRect(
                                brush = gradient,
                                topLeft = Offset.Zero,
                                size = Size(size.width, size.height),
                                cornerRadius = CornerRadius(
                                    x = cornerRadius.toPx(),
                                    y = cornerRadius.toPx()
                                )
                            )
                        }

                    }
            )
            .padding(horizontal = 12.dp, vertical = 16.dp)
    ) {
        // The padding comes after the drawing modifiers, so the gradient also covers the 12dp and
        // 16dp padding around the content.
        content()
    }
}

/**
 * A half-transparent white box with a centered caption. Color(51, 51, 51, 136) uses 0 to 255
 * channels, so the text alpha is about 0.53.
 */
@Composable
fun SampleOverlay(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .background(color = Color(1F, 1F, 1F, 0.5F))
    ) {
        Text(
            text = "SAMPLE DATA",
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.Center),
            style = TextStyle(
                color = Color(51, 51, 51, 136),
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.SansSerif
            )
        )
    }
}

/**
 * Only type 0 maps to liquid, and every other type, including 1, maps to solid. Each call builds a
 * new FeedingAnalysisColors.
 */
fun feedingBackgroundColor(type: Int): Color {
    return if (type == 0) {
        FeedingAnalysisColors().liquid
    } else {
        FeedingAnalysisColors().solid
    }
}

/**
 * The list length varies: two colors for types 0 and 1, and a single color for any other type.
 */
fun feedingGradientColors(type: Int): List<Color> {
    return when (type) {
        0 ->
            listOf(
                FeedingAnalysisColors().breast,
                FeedingAnalysisColors().breastLeft
            )

        1 ->
            listOf(
                FeedingAnalysisColors().bottle,
                FeedingAnalysisColors().formula
            )

        else -> listOf(FeedingAnalysisColors().solid)
    }
}

/**
 * For types 0 and 1 the labels sit at the same positions as the colors from feedingGradientColors,
 * so type 1 pairs Breastmilk with bottle and Formula with formula. Other types get an empty list,
 * while that function returns one color.
 */
fun feedingTypeLabels(type: Int): List<String> {
    return when (type) {
        0 ->
            listOf("Right breast", "Left breast")

        1 -> listOf("Breastmilk", "Formula")
        else -> emptyList()
    }
}

/**
 * The order of the branches does not matter, since they compare against distinct constants.
 */
fun feedingAccentColor(type: Int): Color {
    return when (type) {
        1 -> FeedingAnalysisColors().bottle
        0 -> FeedingAnalysisColors().breast
        else -> FeedingAnalysisColors().solid
    }
}

@DrawableRes
fun feedingIconRes(type: Int): Int {
    return when (type) {
        1 -> R.drawable.ic_log_feed
        0 -> R.drawable.ic_log_breastfed
        else -> R.drawable.ic_log_solids
    }
}

/**
 * Type 1 is named solid here, even though the color functions give it its own bottle colors.
 */
fun feedingTypeName(type: Int): String {
    return if (type == 0) {
        "liquid"
    } else {
        "solid"
    }
}

/**
 * The overlay is drawn after the content, so it covers it. The clickable is attached whether or
 * not the view is locked, but a tap only does something when locked is true.
 */
fun Modifier.locked(
    context: Context,
    resources: Resources,
    locked: Boolean,
    topOffset: Dp = 42.dp,
    cornerRadius: Dp = 12.dp
): Modifier = drawWithContent {
    drawContent()

    if (locked) {
        // Both drawables are loaded on every draw pass, and the !! throws if a lookup returns
        // null.
        val disabledIcon = ResourcesCompat.getDrawable(
            resources,
            R.drawable.ic_lock_6px,
            null
        )!!

        val disabledBackground = ResourcesCompat.getDrawable(
            resources,
            R.drawable.insight_sample_mask,
            null
        )!!

        val paint = androidx.compose.ui.graphics.Paint().asFrameworkPaint()
        paint.setAntiAlias(true)
        // The mask bitmap keeps its intrinsic pixel size and repeats in both directions to fill
        // the masked rectangle.
        val bitmapShader = BitmapShader(
            disabledBackground.toBitmap(
                disabledBackground.intrinsicWidth,
                disabledBackground.intrinsicHeight
            ),
            Shader.TileMode.REPEAT,
            Shader.TileMode.REPEAT
        )
        paint.setShader(bitmapShader)

        // Paired with the restore below, so the rounded clip does not carry over to later drawing
        // on the same canvas.
        drawContext.canvas.nativeCanvas.save()

        // Mask and lock icon stay inside the rounded card bounds
        var rect = Path()
        rect.addRoundRect(
            0f,
            0f,
            size.width,
            size.height,
            cornerRadius.toPx(),
            cornerRadius.toPx(),
            Path.Direction.CW
        )
        drawContext.canvas.nativeCanvas.clipPath(rect)

        // The mask starts at topOffset, which leaves a top band (42dp by default) unmasked.
        drawContext.canvas.nativeCanvas.drawRect(
            /* left = */ 0f,
            /* top = */ topOffset.toPx(),
            /* right = */ size.width,
            /* bottom = */ size.height,
            /* paint = */ paint
        )

        drawContext.canvas.nativeCanvas.apply {
            // Intrinsic sizes are raw pixels and use integer halving. For a 300px-high box, an
            // 18px icon and topOffset of 126px: top = 150 - 9 + 126 = 267, which centers the icon
            // and then shifts it down by topOffset.
            val left = size.width / 2 - disabledIcon.intrinsicWidth / 2
            val top = size.height / 2 - disabledIcon.intrinsicHeight / 2 + topOffset.toPx()

            drawBitmap(
                disabledIcon.toBitmap(),
                left,
                top,
                null
            )
        }

        drawContext.canvas.nativeCanvas.restore()
    }

}.clickable(onClick = {
    if (locked) {
        // Both arguments are "feeding_analysis".
        PremiumManager.openPremiumNavigation(context, "feeding_analysis", "feeding_analysis")
    }
})

fun Modifier.isSample(sampleMode: Boolean, hideText: Boolean): Modifier =
    drawWithContent(IsSampleDraw(sampleMode, hideText))

/**
 * Implements the draw lambda type as a class that holds the two flags, so isSample can pass an
 * instance straight to drawWithContent.
 */
private class IsSampleDraw(private val sampleMode: Boolean, private val hideText: Boolean) :
    (ContentDrawScope) -> Unit {
    override fun invoke(drawContent: ContentDrawScope) {
        drawContent.drawContent()

        if (sampleMode) {
            // With no size given, the rectangle fills the whole draw area, and the 60% white with
            // 12dp corners fades the content beneath it.
            drawContent.drawRoundRect(
                color = Color.White.copy(
                    alpha = 0.6f
                ),
                cornerRadius = CornerRadius(with(drawContent) { 12.dp.toPx() }),
                topLeft = Offset.Zero
            )

            val paint = androidx.compose.ui.graphics.Paint().asFrameworkPaint().apply {
                // run gives access to the draw scope's density, which is needed to turn 24sp into
                // pixels.
                drawContent.run {
                    textSize = 24.sp.toPx()
                }
                typeface = Typeface.create(
                    /* familyName = */ Typeface.SANS_SERIF,
                    /* style = */ Typeface.BOLD
                )
                // Color(0x333333) has no alpha bits, but copy sets alpha to 0.2 explicitly, so the
                // result is a dark gray at 20%.
                color = Color(0x333333).copy(alpha = 0.2f).toArgb()
                textAlign = android.graphics.Paint.Align.CENTER
            }

            // The y value is the text baseline, so the centered caption sits slightly above the
            // vertical middle. hideText keeps the white wash but drops the caption.
            if (!hideText) {
                drawContent.drawContext.canvas.nativeCanvas
                    .drawText(
                        /* text = */ "SAMPLE DATA",
                        /* x = */ drawContent.size.width / 2,
                        /* y = */ drawContent.size.height / 2,
                        /* paint = */ paint
                    )
            }
        }
    }
}
