/*
 * Draws a diaper insight card with two side-by-side panels, reading a TMLDiaperInsight from
 * uiState each time the composable runs. CardView sets the Insight subtitle, wraps everything in
 * CardWrapper, fills LeftAndRightContent with myData on the left and glowData on the right, then
 * adds a TipView for the insight's week. Each panel shows either per-day poo and pee counts
 * through DiaperIconTextView or a row of texture and colour swatches through DiaperStyle, which
 * hosts an inflated View layout inside Compose. Tapping the card or either panel opens the DIAPER
 * comparative data screen for that week.
 */
package com.weldetra.android.baby.ui.newhome.timeline.card

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.data.PooColor
import com.weldetra.android.baby.data.PooTexture
import com.weldetra.android.baby.ui.homeredesign.applyThemeBodyColor
import com.weldetra.android.baby.ui.homeredesign.getMediumTextStyle
import com.weldetra.android.baby.ui.homeredesign.getSecondaryTextStyle
import com.weldetra.android.baby.ui.insight.comparative.ComparativeDataType
import com.weldetra.android.baby.ui.newhome.timeline.TMLDiaperInsight
import com.weldetra.android.baby.util.BabyCompat
import java.text.DecimalFormat

class TMLCardDiaperInsight(context: Context) : TMLInsightCard<TMLDiaperInsight>(context) {

    @Composable
    @Suppress("MagicNumber")
    override fun CardView() {
        // "#.#" keeps at most one fractional digit and drops a trailing zero, so 2.0f formats as
        // "2" and 1.25f as "1.2" under the default half-even rounding; 0f formats as "0", which
        // DiaperIconTextView then shows as "-".
        val decimalFormat = DecimalFormat("#.#")
        // This writes into CardType.Insight.wrapData while composing, so every card using
        // CardType.Insight sees the value from the most recent write; when uiState is not a
        // TMLDiaperInsight the subtitle is just the " · " separator.
        CardType.Insight.wrapData.subTitle =
            " \u00b7 " + (uiState.value as? TMLDiaperInsight)?.subTitle.orEmpty()

        // When uiState is not a TMLDiaperInsight, week is null and openComparativeData receives
        // null.
        CardWrapper(
            cardType = CardType.Insight,
            onClick = { openComparativeData(ComparativeDataType.DIAPER, (uiState.value as? TMLDiaperInsight)?.week) }
        ) {
            val dataType = (uiState.value as? TMLDiaperInsight)?.freeType
            LeftAndRightContent(
                dataType,
                onClick = {
                    openComparativeData(ComparativeDataType.DIAPER, (uiState.value as? TMLDiaperInsight)?.week)
                },
                leftContent = {
                    with((uiState.value as? TMLDiaperInsight)?.myData) {
                        // Only an explicit true selects the count layout; a null myData or a false
                        // flag falls through to the swatch branch.
                        if (this?.isPee == true) {
                            Column(verticalArrangement = Arrangement.Top) {
                                DiaperIconTextView(
                                    R.drawable.ic_home_output_insight_poo,
                                    decimalFormat.format(this@with?.pooCount ?: 0f),
                                    " /day"
                                )
                                Spacer(modifier = Modifier.height(6.dp))
                                DiaperIconTextView(
                                    R.drawable.ic_home_output_insight_pee,
                                    decimalFormat.format(this@with?.peeCount ?: 0f),
                                    " /day"
                                )
                            }
                        } else {
                            // A missing or empty list shows one placeholder icon; the Row below is
                            // still composed but stays empty.
                            if (this?.poolStyle == null || this.poolStyle.isEmpty()) {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_poo_empty),
                                    contentDescription = "ic_poo_empty",
                                    modifier = Modifier.size(24.dp)
                                )
                            }
                            Row(horizontalArrangement = Arrangement.Start) {
                                // The index is passed so that only the first swatch has no leading
                                // padding.
                                this@with?.poolStyle?.forEachIndexed { i, it ->
                                    DiaperStyle(it, i)
                                }
                            }
                        }
                    }
                },
                rightContent = {
                    with((uiState.value as? TMLDiaperInsight)?.glowData) {
                        // This panel has the same structure as the left one but reads glowData;
                        // its placeholder also uses ContentScale.FillBounds.
                        if (this?.isPee == true) {
                            Column(verticalArrangement = Arrangement.Top) {
                                DiaperIconTextView(
                                    R.drawable.ic_home_output_insight_poo,
                                    decimalFormat.format(this@with?.pooCount ?: 0f),
                                    " /day"
                                )
                                Spacer(modifier = Modifier.height(6.dp))
                                DiaperIconTextView(
                                    R.drawable.ic_home_output_insight_pee,
                                    decimalFormat.format(this@with?.peeCount ?: 0f),
                                    " /day"
                                )
                            }
                        } else {
                            if (this?.poolStyle == null || this.poolStyle.isEmpty()) {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_poo_empty),
                                    contentDescription = "ic_poo_empty",
                                    modifier = Modifier.size(24.dp),
                                    contentScale = ContentScale.FillBounds
                                )
                            }
                            Row(horizontalArrangement = Arrangement.Start) {
                                this@with?.poolStyle?.forEachIndexed { i, it ->
                                    DiaperStyle(it, i)
                                }
                            }
                        }
                    }
                }
            )

            // -1 is passed when there is no insight or week.
            TipView((uiState.value as? TMLDiaperInsight)?.week ?: -1)
        }
    }

    @Composable
    fun DiaperIconTextView(icon: Int, data: String, unit: String) {
        // Only the exact strings "0" and "0.0" become "-". With the "#.#" format a count such as
        // 0.04f also formats as "0", so it shows as "-" too.
        val text = if (data == "0" || data == "0.0") "-" else data

        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = "icon $icon",
                modifier = Modifier.size(24.dp)
            )
            Text(
                text = text,
                modifier = Modifier.padding(start = 4.dp),
                style = applyThemeBodyColor(
                    getMediumTextStyle(context, true).copy(fontSize = 20.sp),
                    MaterialTheme.typography
                )
            )
            // The small unit label is aligned to the bottom of the row with 2dp padding, so it
            // sits low beside the larger 20sp value rather than centred against it.
            Text(
                text = unit,
                modifier = Modifier
                    .padding(bottom = 2.dp)
                    .align(Alignment.Bottom),
                style = getSecondaryTextStyle(context, true).copy(fontSize = 12.sp)
            )
        }
    }

    @Composable
    fun DiaperStyle(style: Pair<PooTexture, PooColor>, index: Int) {
        // factory inflates the layout once with no parent, and update runs again whenever style
        // changes, so the image and tint always follow the current pair.
        AndroidView(
            factory = { context ->
                LayoutInflater.from(context)
                    .inflate(R.layout.item_poo_style_24dp, null)
            },
            modifier = Modifier
                .padding(start = if (index > 0) 20.dp else 0.dp)
                .size(24.dp),
            update = {
                val pooStyleImage = it.findViewById<ImageView>(R.id.pooStyleImage)
                val color =
                    BabyCompat.getColor(resources, style.second.colorRes)
                pooStyleImage.setImageResource(style.first.largeIconRes)
                pooStyleImage.setColorFilter(color)
            }
        )
    }
}
