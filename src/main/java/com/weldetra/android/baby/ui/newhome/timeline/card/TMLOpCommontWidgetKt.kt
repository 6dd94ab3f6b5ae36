/*
 * Compose building blocks for timeline insight cards: a two-column comparison layout, a striped
 * overlay that hides content from free users behind an unlock button, a row of up to three icons,
 * a percentage ring, and a value-over-unit text pair. When LeftAndRightContent gets a
 * FreeStatusType, it stacks FreeUserMask over the right column. Taps on the mask and on its
 * UnlockBtn both go to handleGoPremiumClick. That function either opens premium navigation or runs
 * the caller's callback, then logs a click event. The button label and the logged card name both
 * read PremiumManager's premium feature code, so they choose the same branch.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.weldetra.android.baby.R
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.ui.homeredesign.CircleStroke
import com.weldetra.android.baby.ui.homeredesign.StrokeCircle
import com.weldetra.android.baby.ui.homeredesign.applyThemeBodyColor
import com.weldetra.android.baby.ui.homeredesign.getMediumTextStyle
import com.weldetra.android.baby.ui.homeredesign.getSecondaryTextStyle
import com.weldetra.log.Blaster
import timber.log.Timber

/**
 * Covers its parent with a nearly opaque background and faint diagonal stripes, and centres an
 * UnlockBtn on top. The whole surface is clickable, so a tap anywhere on the mask triggers the
 * same premium handling as the button.
 */
@Composable
fun FreeUserMask(freeType: FreeStatusType, onClick: (() -> Unit)?) {
    val height = remember {
        mutableStateOf(0)
    }
    val context = LocalContext.current
    Box(
        modifier = Modifier.fillMaxSize()
            .onSizeChanged {
                Timber.d("FreeUserMask onSizeChanged height:${it.height}")
                height.value = it.height
            }
            .clickable {
                handleGoPremiumClick(freeType, context, onClick)
            },
    ) {
        val isLightTheme = MaterialTheme.colors.isLight
        // The background is drawn at 0.96 alpha, so whatever sits underneath shows only very
        // faintly through it.
        val bgColor = if (isLightTheme) Color(0xFFF9F9FF) else Color(0xFF292929)
        val stripeColor = if (isLightTheme) Color(0xff000000) else Color(0xFFffffff).copy(alpha = 0.4f)
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The stripe count is the longer side divided by 4dp, but stripes are spaced 12dp
            // apart. For example, a 300x120dp mask gives 75 stripes at offsets of 12dp through
            // 900dp.
            val max = if (size.width > size.height) size.width else size.height
            val count = max / 4.dp.toPx()

            drawRect(bgColor, Offset(0f, 0f), Size(size.width, size.height), alpha = 0.96f)

            repeat(count.toInt()) {
                // Each stripe is the 45 degree line x + y = d with d = 12dp*(i+1), clipped to the
                // bottom and right edges. For d = 132dp on a 300x120dp mask, y is clamped to 120
                // with start 12, and x stays 132 with end 0, so the line runs from (132,0) to
                // (12,120).
                var y = 12.dp.toPx() * (it + 1)
                var start = 0f
                if (y > size.height) {
                    start = y - size.height
                    y = size.height
                }
                var x = 12.dp.toPx() * (it + 1)
                var end = 0f
                if (x > size.width) {
                    end = x - size.width
                    x = size.width
                }

                //draw crossline
                drawLine(
                    stripeColor,
                    start = Offset(x, end),
                    end = Offset(start, y),
                    strokeWidth = 1.dp.toPx(),
                    alpha = 0.03f
                )
            }

        }
        // The 10dp top padding shifts the button slightly below the vertical centre.
        Box(
            modifier = Modifier.padding(top = 10.dp)
                .fillMaxWidth()
                .align(Alignment.Center)
        ) {
            UnlockBtn(freeType = freeType) {
                handleGoPremiumClick(freeType, context, onClick)
            }
        }
    }
}

/**
 * Lays out two half-width columns under fixed titles. With a null type, the columns are split by a
 * vertical divider. With a non-null type, the divider is dropped, the right column gets rounded
 * corners, and the mask covers it, with onClick passed through to the mask.
 */
@Composable
fun LeftAndRightContent(type: FreeStatusType? = null, onClick: (() -> Unit)? = {}, leftContent: @Composable BoxScope.() -> Unit, rightContent: @Composable BoxScope.()->Unit) {
    // isFree only switches the right column's start padding, clip radius and title indent.
    val isFree = type != null

    ConstraintLayout(
        modifier = Modifier.fillMaxWidth()
            .wrapContentHeight()
    ) {
        val (leftContentRef, rightContentRef, dividerRef) = createRefs()
        val context = LocalContext.current
        Column(
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
            modifier = Modifier.padding(end = 14.dp)
                .wrapContentHeight()
                .constrainAs(leftContentRef) {
                    start.linkTo(parent.start)
                    width = Dimension.percent(0.5f)
                },
        ) {
            Text(
                text = "Your baby",
                modifier = Modifier.padding(top = 4.dp),
                style = applyThemeBodyColor(getMediumTextStyle(context, false), MaterialTheme.typography)
            )
            Box(modifier = Modifier.padding(top = 8.dp)) {
                leftContent()
            }
        }
        // The divider spans the full parent height and starts at the left column's end, which
        // already carries 14dp of end padding.
        if (type == null) {
            Divider(
                modifier = Modifier.padding(vertical = 16.dp)
                    .background(Color(0xFFE0E0E0))
                    .width(0.5.dp)
                    .constrainAs(dividerRef) {
                        height = Dimension.percent(1f)
                        start.linkTo(leftContentRef.end)
                    }
            )
        }


        Box(
            modifier = Modifier
                .padding(start = if (isFree) 0.dp else 14.dp)
                .constrainAs(rightContentRef) {
                    end.linkTo(parent.end)
                    width = Dimension.percent(0.5f)
                }
                .clip(RoundedCornerShape(if (isFree) 8.dp else 0.dp))
                .sizeIn(minHeight = 80.dp)
        ) {
            Column(
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
            ) {
                Text(
                    text = "Glow babies",
                    modifier = Modifier.padding(start = if (isFree) 8.dp else 0.dp, top = 4.dp),
                    style = applyThemeBodyColor(getMediumTextStyle(context, false), MaterialTheme.typography)
                )
                Box(modifier = Modifier.padding(top = 8.dp).clip(RoundedCornerShape(if (isFree) 8.dp else 0.dp))) {
                    rightContent()
                }
            }

            // Box children draw in order, so the title drawn after FreeUserMask sits above the
            // nearly opaque mask and stays readable. matchParentSize makes the overlay cover
            // exactly the measured right column.
            if (type != null) {
                Box(modifier = Modifier.matchParentSize()) {
                    FreeUserMask(type, onClick)
                    Text(
                        text = "Glow babies",
                        modifier = Modifier.padding(start = 8.dp, top = 4.dp, bottom = 9.dp).fillMaxWidth(),
                        style = applyThemeBodyColor(getMediumTextStyle(context, false), MaterialTheme.typography)
                    )
                }
            }
        }
    }
}

/**
 * Shows at most the first three icon resources in a row, with 12dp between them and none before
 * the first. An empty list renders an empty row.
 */
@Composable
fun RowIconView(width: Dp = 32.dp, height: Dp = 32.dp, icons: List<Int>) {
    var list = icons
    if (icons.size >= 3) {
        list = icons.take(3)
    }
    Row(horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start) {
        list.forEachIndexed { index, icon ->
            Image(
                painterResource(id = icon),
                contentDescription = "RowIconView it$icon",
                modifier = Modifier.padding(start = if (index > 0) 12.dp else 0.dp)
                    .size(width, height)
            )
        }
    }
}

/**
 * Draws a ring filled from 0 to number out of numberTotal, with the integer percentage in the
 * centre.
 */
@Composable
fun StrokeCircleView(number: Int, numberTotal: Int) {
    StrokeCircle(
        trackColor = Color(0xFFF0F0F0),
        strokeRangeList = listOf(
            CircleStroke(
                range = 0..number,
                colors = listOf(Color(0xFF7F59E7), Color(0xFF2DBCFE)),
                durationMillis = 300
            )
        ),
        maxValue = numberTotal,
        circleSize = 85.dp,
        strokeWidth = 65.dp
    ) {
        // The percentage is truncated, not rounded: 2 of 3 gives 66.67, shown as 66. A total of 0
        // gives NaN, which becomes 0, when number is 0, and Infinity, which becomes Int.MAX_VALUE,
        // when number is positive.
        val percent = ((number.toFloat() / numberTotal.toFloat()) * 100).toInt()
        Text(
            text = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = Color(0xFF5B62D2),
                        fontSize = 26.sp,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(percent.toString())
                }
                withStyle(style = SpanStyle(color = Color(0xFF5B62D2), fontSize = 16.sp, fontWeight = FontWeight.SemiBold)) {
                    append("%")
                }
            }
        )
    }
}

@Composable
fun TowLineTextView(data: String, unit: String) {
    // Only the exact strings "0" and "0.0" are shown as "-". Other zero spellings such as "0.00"
    // pass through unchanged.
    val data_ = if (data == "0" || data == "0.0") "-" else data
    val context = LocalContext.current
    Column(verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top) {
        Text(text = data_, style = applyThemeBodyColor(getMediumTextStyle(context, true).copy(fontSize = 18.sp), MaterialTheme.typography))
        Text(
            text = unit,
            style = getSecondaryTextStyle(context, true).copy(fontSize = 12.sp)
        )
    }
}

/**
 * For FreeNormal, the label is the unlock title formatted with the premium feature code when that
 * code is positive, and the try-it-free text otherwise. Every other type shows the literal "Free
 * today". The icon follows the same FreeNormal split.
 */
@Composable
fun UnlockBtn(freeType: FreeStatusType, onClick: () -> Unit) {
    val unlockText = if (freeType == FreeStatusType.FreeNormal) {
        val f = PremiumManager.getPremiumFeatureCode()
        if (f > 0) stringResource(id = R.string.unlock_btn_title, f) else stringResource(id = R.string.pattern_premium_unlock_try_it_free)
    } else "Free today"

    val context = LocalContext.current
    val imgReId = if (freeType == FreeStatusType.FreeNormal) R.drawable.ic_unlockbtn_normal else R.drawable.ic_unlockbtn_today
    // The font size starts at 14sp and is remembered under a constant key, so it survives
    // recomposition. onTextLayout drops it to 12sp once the label wraps, which triggers another
    // layout. Nothing here restores 14sp afterwards.
    val test = remember("Free today") {
        mutableStateOf(14.sp)
    }
    Box(
        modifier = Modifier
            .padding(horizontal = 6.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                Brush.linearGradient(
                    listOf(
                        Color(0xFF7F59E7),
                        Color(0xFF2DBCFE)
                    )
                ),
                RoundedCornerShape(100.dp)
            )
            .clickable {
                onClick()
            }
            .padding(vertical = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painterResource(id = imgReId),
                contentDescription = "unlock ico",
                modifier = Modifier
                    .padding(top = 5.dp)
                    .size(20.dp)
            )
            Text(
                text = unlockText,
                modifier = Modifier.padding(start = 5.dp),
                style = getMediumTextStyle(context, true).copy(
                    color = Color.White,
                    fontSize = test.value
                ),
                onTextLayout = {
                    if (it.lineCount > 1) {
                        test.value = 12.sp
                    }

                }
            )
        }
    }
}

/**
 * Shared click handler for the mask and the button. FreeNormal opens premium navigation and
 * ignores onClick. Other types run onClick, and a null onClick means only the event is logged.
 * Both paths end by logging the card name.
 */
fun handleGoPremiumClick(freeType: FreeStatusType, context: Context, onClick: (() -> Unit)?) {
    val cardName: String
    if (freeType == FreeStatusType.FreeNormal) {
        val feature = PremiumManager.getPremiumFeatureCode()
        // The card name mirrors the button label: a feature code of 3 logs "unlocked_3", and a
        // code of 0 or less logs "try_it_free".
        cardName = if (feature > 0) "unlocked_$feature" else "try_it_free"
        PremiumManager.openPremiumNavigation(context, "insightv2", "timeline")
    } else {
        onClick?.invoke()
        cardName = "free_today"
    }
    Blaster.logEvent("button_click_homefeed_insight_card_go_premium", "card_name", cardName)
}
