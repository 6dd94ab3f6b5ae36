/*
 * Draws the clickable rows of a sidebar action list in Jetpack Compose. Each row has a 24dp icon,
 * a label that takes the remaining width, and a trailing image, and it passes the composition's
 * Context to the caller's onClick. The variants differ in the icon and the trailing part: an alert
 * image instead of the arrow, an animated icon decoded through a Coil ImageLoader, a "new" badge
 * held in local state, or a progress bar with a daily count. ProgressIndicator is the Canvas bar
 * used by the limitation row.
 */
package com.weldetra.android.baby.ui.sidebar.components

import android.content.Context
import android.os.Build
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.compose.theme.arrowTint
import com.weldetra.android.baby.ui.compose.theme.badgeBackground
import com.weldetra.android.baby.ui.compose.theme.labelColor
import com.weldetra.android.baby.ui.homeredesign.getSecondaryTextStyle
import com.weldetra.log.Blaster
import kotlin.math.min

@Composable
fun ActionItemRow(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    onClick: (Context) -> Unit,
    hasAlert: Boolean = false,

    ) {
    // The Context is read during composition and captured by the click lambda, so onClick receives
    // the Context of the screen that shows the row.
    val context = LocalContext.current
    Row(
        Modifier
            .clickable {
                onClick(context)
            }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface)
        )
        // weight(1f) gives the label all the width left after the icon and the trailing image,
        // which pushes the trailing image to the row's end.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(start = 24.dp),
            text = stringResource(textRes),
            color = MaterialTheme.colors.onSurface,
            fontSize = 14.sp,
        )
        // The alert and the arrow never appear together: when hasAlert is true, the 16dp alert
        // image takes the arrow's place.
        if (hasAlert) {
            Image(
                painter = painterResource(R.drawable.email_confirm_alert_red),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
            )
        } else {
            Image(
                painter = painterResource(R.drawable.ic_arrow_right_black),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically),
                colorFilter = ColorFilter.tint(arrowTint)
            )
        }
    }
}

@Composable
fun ActionItemRowGif(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    onClick: (Context) -> Unit,
    hasAlert: Boolean = false,

    ) {
    // Because the effect is keyed on textRes, it runs when the row enters composition and again
    // only if textRes changes. The impression is therefore logged once per appearance rather than
    // on every recomposition, and onDispose has nothing to undo.
    DisposableEffect(textRes) {
        // Only the referral row logs an impression; every other label skips the call.
        if (textRes == R.string.referral) {
            Blaster.logWithParams(
                "page_impression_referral_entry_point",
                "page_source",
                "sidebar"
            )
        }
        onDispose { }
    }
    val context = LocalContext.current
    /* Coil needs to be initialise by context to parse Gif image */
    val imageLoader = ImageLoader.Builder(context)
        .components {
            // On API 28 (P) and above, the ImageDecoder-based decoder is registered. On older
            // versions, Coil's GifDecoder is registered instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                add(ImageDecoderDecoder.Factory())
            } else {
                add(GifDecoder.Factory())
            }
        }
        .build()
    Row(
        Modifier
            .clickable {
                onClick(context)
            }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The drawable resource id is passed as the model and decoded through the loader above, so
        // an animated drawable can play, which painterResource would not allow. No tint is
        // applied, so the icon keeps its own colours.
        Image(
            painter = rememberAsyncImagePainter(model = iconRes, imageLoader = imageLoader),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        // This variant colours the label with the theme's labelColor instead of MaterialTheme's
        // onSurface.
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(start = 24.dp),
            text = stringResource(textRes),
            color = labelColor,
            fontSize = 14.sp,
        )
        if (hasAlert) {
            Image(
                painter = painterResource(R.drawable.email_confirm_alert_red),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
            )
        } else {
            Image(
                painter = painterResource(R.drawable.ic_arrow_right_black),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically),
                colorFilter = ColorFilter.tint(arrowTint)
            )
        }
    }
}

@Composable
fun ActionItemWithNewTag(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    isNew: Boolean,
    onClick: (Context) -> Unit
) {
    val context = LocalContext.current
    // The flag starts false and becomes true only through the LaunchedEffect below, so on entry
    // the badge appears after the effect runs.
    val showNewText = remember { mutableStateOf(false) }
    // The state is reset to isNew only when isNew changes. For example, if isNew is true the badge
    // shows, and a click hides it. A later recomposition with isNew still true does not relaunch
    // the effect, so the badge stays hidden. It only shows again after isNew goes false and then
    // true.
    LaunchedEffect(key1 = isNew) {
        showNewText.value = isNew
    }
    Row(
        Modifier
            .clickable {
                // The badge is hidden locally before the caller's click handling runs.
                showNewText.value = false
                onClick(context)
            }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface)
        )
        Text(
            modifier = Modifier
                .weight(1f)
                .padding(start = 24.dp),
            text = stringResource(textRes),
            color = MaterialTheme.colors.onSurface,
            fontSize = 14.sp,
        )
        // The badge sits between the label and the arrow, and its 10dp end padding keeps it off
        // the arrow.
        if (showNewText.value) {
            Box(
                modifier = Modifier
                    .padding(end = 10.dp)
                    .background(badgeBackground, RoundedCornerShape(22.dp))
                    .padding(start = 8.dp, top = 4.dp, end = 9.dp, bottom = 4.dp),
            ) {
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = stringResource(R.string.label_new),
                    color = Color.White,
                    fontSize = 12.sp,
                )
            }
        }
        Image(
            painter = painterResource(R.drawable.ic_arrow_right_black),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(arrowTint)
        )
    }
}

@Composable
fun ActionItemLimitation(
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    count: Int,
    max: Int,
    showCount: Boolean,
    onClick: (Context) -> Unit
) {
    val context = LocalContext.current
    Row(
        Modifier
            .clickable {
                onClick(context)
            }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When showCount is true, the row shows the icon and label. When it is false, both are
        // replaced by a weighted column holding the bar and the count text.
        if (showCount) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                colorFilter = ColorFilter.tint(MaterialTheme.colors.onSurface)
            )
            Text(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 24.dp),
                text = stringResource(textRes),
                color = MaterialTheme.colors.onSurface,
                fontSize = 14.sp,
            )
        } else {
            Column(
                Modifier
                    .padding(end = 24.dp)
                    .weight(1f),
                verticalArrangement = Arrangement.Top
            ) {
                // The Int count and max are turned into Floats for the bar. For example, count 3
                // and max 5 fill three fifths of the track.
                ProgressIndicator(
                    height = 4.dp,
                    backgroundColor = Color(0xFFE6E6E6),
                    progressColor = Color(0xFF5B62D2),
                    max = max * 1.0f,
                    value = count * 1.0f
                )
                // The text is built from the same two numbers, for example "3/5 logged today".
                Text(
                    modifier = Modifier.padding(top = 4.dp),
                    text = "$count/$max logged today",
                    style = getSecondaryTextStyle(context, true)
                )
            }
        }
        Image(
            painter = painterResource(R.drawable.ic_arrow_right_black),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(arrowTint)
        )
    }
}

@Composable
fun ProgressIndicator(
    height: Dp,
    backgroundColor: Color,
    progressColor: Color,
    max: Float,
    value: Float,
) {
    // fillMaxWidth makes the bar as wide as its parent allows, and the height parameter sets both
    // the canvas height and the stroke width.
    Canvas(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
    ) {
        //Draw track
        val width = size.width
        val lineHeight = size.height
        // The value is clamped to max, so the fill never runs past the track. With a width of
        // 300px and max 5, value 3 gives 180px, and value 7 gives the full 300px.
        val progress = (min(value, max) / max) * width
        // The track is drawn first so the progress line paints over it. Both lines use round caps
        // and start at the same origin.
        drawLine(
            color = backgroundColor,
            start = Offset(0f, 0f),
            end = Offset(width, 0f),
            strokeWidth = lineHeight,
            cap = StrokeCap.Round
        )
        //Draw progress
        drawLine(
            color = progressColor,
            start = Offset(0f, 0f),
            end = Offset(progress, 0f),
            strokeWidth = lineHeight,
            cap = StrokeCap.Round
        )
    }
}
